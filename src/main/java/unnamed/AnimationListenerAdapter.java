/*
 * Abstract ViewAnimatorListener with empty cancel and start callbacks, so subclasses override only
 * the callbacks they need.
 */
package unnamed;

import android.view.View;

public abstract class AnimationListenerAdapter implements ViewAnimatorListener {
    @Override
    public void onAnimationCancel(View view) {
    }

    @Override
    public void onAnimationStart(View view) {
    }
}
