package unnamed;

import androidx.activity.OnBackPressedCallback;

public abstract class BackPressedCallback extends OnBackPressedCallback {
    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }
}
