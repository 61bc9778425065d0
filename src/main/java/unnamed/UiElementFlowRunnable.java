/*
 * Kind 0 starts the element's circle animations, kind 1 cancels all of them, and every other kind
 * applies a pending value, each through a static UI_Element_Flow method that takes the element.
 */
package unnamed;

import com.sytavik.sytavik.Parameter.DPT.Flow.UI_Element_Flow;

/**
 * Runs one of the {@link UI_Element_Flow} actions on the captured element, selected by kind.
 */
public final class UiElementFlowRunnable implements Runnable {

    public final int kind;

    public final UI_Element_Flow element;

    public UiElementFlowRunnable(UI_Element_Flow element, int kind) {
        this.kind = kind;
        this.element = element;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UI_Element_Flow.startCircleAnimations(element);
                return;
            case 1:
                UI_Element_Flow.cancelAllAnimations(element);
                return;
            default:
                UI_Element_Flow.applyPendingValue(element);
        }
    }
}
