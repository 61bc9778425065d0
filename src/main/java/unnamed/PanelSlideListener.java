/*
 * Callbacks told when a sliding panel closes, opens, or moves to a new slide offset.
 */
package unnamed;

import android.view.View;

public interface PanelSlideListener {
    void onPanelClosed(View panel);

    void onPanelOpened(View panel);

    void onPanelSlide(View panel, float slideOffset);
}
