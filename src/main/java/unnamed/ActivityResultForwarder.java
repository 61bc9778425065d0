/*
 * Callback for the main screen's activity result launchers. Each instance is built with a fixed
 * kind and hands every result it receives, together with the activity, to the matching static
 * invokeOnCreateResult method of Activity_Main. This lets one class back several launchers, with
 * one instance per kind.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/**
 * Results of the screens the main screen starts, by launcher: 0 password, 1 settings, 2 time
 * overview, 3 time, 4 scene triggers, 5 scenes, 6 e-mail, 7 speech input.
 */
public final class ActivityResultForwarder implements ActivityResultCallback<ActivityResult> {
    public final Activity_Main activity;
    public final int kind;

    public ActivityResultForwarder(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Kinds 0 to 6 map one to one to invokeOnCreateResult0 to 6. Kind 7 and any value outside
        // 0 to 7 go to invokeOnCreateResult7, so an unlisted kind lands in the speech input
        // handler instead of failing.
        switch (kind) {
            case 0:
                Activity_Main.invokeOnCreateResult0(activity, result);
                return;
            case 1:
                Activity_Main.invokeOnCreateResult1(activity, result);
                return;
            case 2:
                Activity_Main.invokeOnCreateResult2(activity, result);
                return;
            case 3:
                Activity_Main.invokeOnCreateResult3(activity, result);
                return;
            case 4:
                Activity_Main.invokeOnCreateResult4(activity, result);
                return;
            case 5:
                Activity_Main.invokeOnCreateResult5(activity, result);
                return;
            case 6:
                Activity_Main.invokeOnCreateResult6(activity, result);
                return;
            case 7:
            default:
                Activity_Main.invokeOnCreateResult7(activity, result);
        }
    }
}
