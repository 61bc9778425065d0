/*
 * Base class with empty default bodies for a set of accessibility callbacks, so a subclass
 * overrides only the hooks it needs; the two handles-methods answer false, and the four name and
 * action methods throw IllegalStateException until a subclass overrides them.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityDelegateBase {
    /**
     * Throws IllegalStateException if it is reached without an override.
     */
    public String getClassNameOverride() {
        throw new IllegalStateException("Not implemented.");
    }

    public CharSequence getNodeClassName() {
        throw new IllegalStateException("Not implemented.");
    }

    public void onDetach(androidx.recyclerview.widget.m target) {
    }

    public void onAttach(androidx.recyclerview.widget.m target) {
    }

    public void onInitialize(AccessibilityHost host) {
    }

    public boolean handlesNodeAction(int i) {
        return false;
    }

    public void onRefresh() {
    }

    public void onInitializeNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
    }

    public void onInvalidate() {
    }

    public void onReset() {
    }

    public void onUpdate() {
    }

    public void onInitializeNodeInfoCompat(NodeInfoCompat nodeInfo) {
    }

    public void onInitializeEvent(AccessibilityEvent accessibilityEvent) {
    }

    /**
     * Throws IllegalStateException without an override, even though the default handlesAction
     * reports false for every action id.
     */
    public boolean performAction(int i) {
        throw new IllegalStateException("Not implemented.");
    }

    public boolean handlesAction(int i) {
        return false;
    }

    public boolean performActionWithArguments(int i, Bundle bundle) {
        throw new IllegalStateException("Not implemented.");
    }

    public void onRestore() {
    }
}
