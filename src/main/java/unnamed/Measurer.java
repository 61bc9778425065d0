/*
 * Callback that computes an int measurement from a MeasureRequest.
 */
package unnamed;

public interface Measurer {
    int measure(MeasureRequest request);
}
