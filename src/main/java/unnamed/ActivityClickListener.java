/*
 * Adapts a view click into a call on the main activity, with the action code fixed at construction
 * choosing which call.
 */
package unnamed;

import android.view.View;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

public final class ActivityClickListener implements View.OnClickListener {
    public final Activity_Main activity;
    public final int action;

    public ActivityClickListener(Activity_Main activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls invokeSetSeiteClick; any other code calls stopDiaShow.
        switch(this.action) {
            case 0:
                Activity_Main.invokeSetSeiteClick(this.activity, view);
                return;
            default:
                this.activity.stopDiaShow(view);
                return;
        }
    }
}
