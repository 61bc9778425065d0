package unnamed;

import android.widget.ImageView;
import androidx.activity.ComponentActivity;
import com.sytavik.sytavik.Activity_Change_Style;
import com.sytavik.sytavik.Analoge_Uhr;
import com.sytavik.sytavik.Application_Main;
import com.sytavik.sytavik._ActivityMain.Fragment_sytaVik;

/**
 * One Runnable type for many posted actions. code picks the action and target must have the
 * matching type, otherwise the cast throws ClassCastException. Codes without a case do nothing.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int code;
    public final Object target;

    public DispatchRunnable2(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.code) {
            case 1:
                Activity_Change_Style.clearImageView((ImageView) this.target);
                return;
            case 2:
                Analoge_Uhr.redraw((Analoge_Uhr) this.target);
                return;
            case 4:
                Application_Main.runLogcat((String) this.target);
                return;
            case 12:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 28:
                Fragment_sytaVik.runViewCreatedAction((Fragment_sytaVik) this.target);
                return;
            default:
                return;
        }
    }
}
