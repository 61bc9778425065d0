/*
 * Single-method callback that turns an hy input and e01 options into an Object.
 */
package unnamed;

public interface Resolver {
   Object resolve(hy input, e01 options);
}
