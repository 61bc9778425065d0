package unnamed;

import android.os.Build;
import android.view.View;

/**
 * A view property stored through the platform from minSdkVersion on, and as a view tag under
 * tagKey on older platforms.
 */
public abstract class ViewTagProperty {
    /** The key under which the value is stored as a view tag on older platforms. */
    public final int tagKey;
    public final Class tagType;
    public final int eventType;
    public final int minSdkVersion;

    public ViewTagProperty(
            int tagKey, Class<?> tagType, int eventType, int minSdkVersion) {
        this.tagKey = tagKey;
        this.tagType = tagType;

        this.eventType = eventType;
        this.minSdkVersion = minSdkVersion;
    }

    /**
     * Get the tagged value of the property from a view. If the platform version is at least
     * the minSdkVersion, calls the getFrameworkValue() method to retrieve the stored value.
     * Otherwise, reads the tag and returns it only if it has the type specified by the
     * property.
     *
     * @param view The view that the value should be retrieved from.
     * @return The value of the property stored on the view, or null.
     */

    public final Object getTagValue(View view) {
        if (Build.VERSION.SDK_INT >= minSdkVersion) {
            return getFrameworkValue(view);
        }
        // Returns null when the tag is absent or not an instance of tagType.
        Object tag = view.getTag(tagKey);
        if (tagType.isInstance(tag)) {
            return tag;
        }
        return null;
    }

    /**
     * Stores a value for the property in a view. If the platform version is at least
     * minSdkVersion, calls setFrameworkValue(). Otherwise, stores it with the tagKey if
     * valuesEqual() accepts the change, and notifies accessibility of the change.
     *
     * @param view The view that the value should be stored in.
     * @param value The value that should be stored.
     */
    public final void setTagValue(View view, Object value) {
        if (Build.VERSION.SDK_INT >= minSdkVersion) {
            // The framework path sends no accessibility notification from here.
            setFrameworkValue(view, value);
            return;
        }
        // Writes only when valuesEqual returns true, which by its contract means the stored value
        // should be replaced. Otherwise the tag and accessibility state stay unchanged.
        if (valuesEqual(getTagValue(view), value)) {
            // The accessibility delegate is ensured before the tag changes, and the change is
            // announced after it, using eventType.
            AccessibilityViewUtil.ensureAccessibilityDelegateCompat(view);
            view.setTag(tagKey, value);
            AccessibilityViewUtil.notifyViewAccessibilityStateChangedIfNeeded(view, eventType);
        }
    }

    /**
     * Retrieves the tagged value of this property from a view with platform call.
     *
     * @param view The view that contains the property value being retrieved.
     * @return The value of the property stored on the view with specified TagProperty.
     */

    public abstract Object getFrameworkValue(View view);

    /**
     * Stores the provided value for the property with platform call on the view.
     *
     * @param view The view that the property will be set on.
     * @param value The property value to be stored.
     */

    public abstract void setFrameworkValue(View view, Object value);

    /** Returns true if the stored value should be replaced with the new one. */
    public abstract boolean valuesEqual(Object a, Object b);
}
