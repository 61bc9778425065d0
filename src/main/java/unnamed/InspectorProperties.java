/*
 * Static helpers that register view properties with an Android inspector PropertyMapper and
 * construct a few platform objects: a SurfaceControl transaction and video performance points.
 * Each map call passes a property name and an attribute id. Enum and flag properties also pass a
 * function that maps int values to names. The returned int is the property id that the mapper
 * assigns.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.view.SurfaceControl;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class InspectorProperties {
    public static int mapDivider(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapObject("divider", attributeId);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        // Each call yields a new, separate transaction.
        return new SurfaceControl.Transaction();
    }

    public static void noOp() {
    }

    public static int mapBaselineAlignedChildIndex(PropertyMapper propertyMapper) {
        // Uses the framework attribute id directly, unlike the helpers that take attributeId from
        // the caller.
        return propertyMapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static int mapWeightSum(PropertyMapper propertyMapper) {
        // Registered as a float because weightSum is fractional, although the returned property id
        // is an int.
        return propertyMapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static int mapOrientation(PropertyMapper propertyMapper, IntFunction orientationEnumMapping) {
        return propertyMapper.mapIntEnum("orientation", android.R.attr.orientation, orientationEnumMapping);
    }

    public static int mapMeasureWithLargestChild(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapBoolean("measureWithLargestChild", attributeId);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p() {
        // Fixed point of 1280 by 720 pixels at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static int mapIconPadding(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("iconPadding", attributeId);
    }

    public static int mapDividerPadding(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("dividerPadding", attributeId);
    }

    public static int mapShowDividers(PropertyMapper propertyMapper, int attributeId, IntFunction intMapping) {
        return propertyMapper.mapIntFlag("showDividers", attributeId, intMapping);
    }

    public static int mapGravity(PropertyMapper propertyMapper) {
        return propertyMapper.mapGravity("gravity", android.R.attr.gravity);
    }
}
