/*
 * Runnable that performs one of three fixed actions on a view, chosen by kind when it is created.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ViewUtils;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    @Override
    public final void run() {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                BottomAppBar.a(view);
                return;
            case 1:
                // The false argument is passed through to ViewUtils.requestFocusAndShowKeyboard
                // unchanged.
                ViewUtils.requestFocusAndShowKeyboard(view, false);
                return;
            default:
                // Any kind other than 0 or 1 goes to ViewTasks.run.
                ViewTasks.run(view);
                return;
        }
    }

    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }
}
