/*
 * Abstract function-reference base whose two constructors pass everything to FunctionReference;
 * the shorter one fills the receiver with CallableReference.NO_RECEIVER.
 */
package unnamed;

public abstract class AdaptedFunctionReference extends FunctionReference {
    public AdaptedFunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
	    super(arity, receiver, owner, name, signature, flags);
    }

    public AdaptedFunctionReference(final int arity,final Class<?> ownerType, final String name, final String sig, final int flags) {
	    super(arity, CallableReference.NO_RECEIVER, ownerType, name, sig, flags);
	}
}
