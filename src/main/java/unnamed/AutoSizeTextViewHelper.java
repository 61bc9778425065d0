/*
 * Static pass-throughs to TextView's auto-size text methods: each takes the view as its first
 * argument, forwards the rest unchanged in the same order and returns the platform result, keeping
 * no state of its own.
 */
package unnamed;

import android.widget.TextView;

public abstract class AutoSizeTextViewHelper {

    public static int getAutoSizeMaxTextSize(TextView textView) {
        return textView.getAutoSizeMaxTextSize();
    }

    public static int getAutoSizeMinTextSize(TextView textView) {
        return textView.getAutoSizeMinTextSize();
    }

    public static int getAutoSizeStepGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static int[] getAutoSizeTextAvailableSizes(TextView textView) {
        // Returns whatever array TextView hands back; this method adds no copy of its own.
        return textView.getAutoSizeTextAvailableSizes();
    }

    public static int getAutoSizeTextType(TextView textView) {
        return textView.getAutoSizeTextType();
    }

    /**
     * The unit argument applies to the minimum, maximum and step values together, as TextView
     * expects for this call.
     */
    public static void setAutoSizeTextTypeUniformWithConfiguration(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    public static void setAutoSizeTextTypeUniformWithPresetSizes(TextView textView, int[] presetSizes, int unit) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
    }

    public static void setAutoSizeTextTypeWithDefaults(TextView textView, int autoSizeTextType) {
        textView.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
    }
}
