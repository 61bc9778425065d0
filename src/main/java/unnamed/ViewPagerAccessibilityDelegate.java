/*
 * Accessibility delegate for a ViewPager2 that, while viewPager.r is false, removes the backward
 * and forward scroll actions from the node and marks it as not scrollable. It reports the class
 * name of the older ViewPager widget.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final ViewPager2 viewPager;

    public ViewPagerAccessibilityDelegate(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean isScrollAction(int action) {
        // Backward and forward scroll count as scroll actions only while viewPager.r is true; with
        // r false, isScrollAction returns false even for these two codes.
        return (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
                || action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
                && !viewPager.r;
    }

    @Override
    public void addNodeActions(AccessibilityNodeInfoWrapper node) {
        if (!viewPager.r) {
            node.removeAction(AccessibilityActionWrapper.ACTION_SCROLL_BACKWARD);
            node.removeAction(AccessibilityActionWrapper.ACTION_SCROLL_FORWARD);
            node.setScrollable(false);
        }
    }

    @Override
    public boolean performAction(int action) {
        // A scroll action returns false here straight away; every other action, including a scroll
        // while r is false, goes through ActionChecks.fail before returning false.
        if (isScrollAction(action)) {
            return false;
        }
        ActionChecks.fail();
        return false;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the older ViewPager class name rather than ViewPager2's own.
        return "androidx.viewpager.widget.ViewPager";
    }
}
