package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sytavik.sytavik._ActivityMain.Activity_Main;

/** Touch on the tab row (kind 0): counts as use, so the dia show and dimming timers start anew. */
public final class TabTouchListener implements View.OnTouchListener {
    public final Activity_Main activity;
    public final int kind;

    public TabTouchListener(Activity_Main activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.nachtriggern_Dia_Abdunkelungs_Timer();
        return false;
    }
}
