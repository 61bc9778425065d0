/*
 * Routes a view click to one of four button handlers of an IncomingHandlerCallback, chosen by the
 * action index fixed at construction.
 */
package com.sytavik.sytavik;

import android.view.View;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    public final Activity_keine_Parametrierung.IncomingHandlerCallback callback;

    public SwitchClickListener(Activity_keine_Parametrierung.IncomingHandlerCallback callback, int i) {
        this.action = i;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Activity_keine_Parametrierung.IncomingHandlerCallback handler = this.callback;
        // Only 0, 1 and 2 map to the first three handlers. Every other value, including negatives,
        // goes to the fourth.
        switch (this.action) {
            case 0:
                Activity_keine_Parametrierung.IncomingHandlerCallback.onFirstButtonClick(handler, view);
                return;
            case 1:
                Activity_keine_Parametrierung.IncomingHandlerCallback.onSecondButtonClick(handler, view);
                return;
            case 2:
                Activity_keine_Parametrierung.IncomingHandlerCallback.onThirdButtonClick(handler, view);
                return;
            default:
                Activity_keine_Parametrierung.IncomingHandlerCallback.onFourthButtonClick(handler, view);
                return;
        }
    }
}
