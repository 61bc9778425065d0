/*
 * Empty sub-interface of BaseMarker, usable as a narrower marker type.
 */
package unnamed;

public interface SubtypeMarker extends BaseMarker {}
