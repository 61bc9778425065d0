/*
 * Callback that takes a float array and a float amount and returns nothing.
 */
package unnamed;

public interface FloatArrayOp {
   void applyGain(float[] values, float amount);
}
