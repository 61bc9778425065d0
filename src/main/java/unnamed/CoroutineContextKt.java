/*
 * Gives a single context element the lookup and removal behavior of a one-entry coroutine context,
 * while fold and plus hand off to CoroutineContextImplKt. A key matches either the exact
 * ContextElement.Key or a polymorphic key whose own identity or base key equals the element's key
 * and whose safeCast accepts the element.
 */
package unnamed;

public abstract class CoroutineContextKt {
    public static <R> R fold(ContextElement contextElement, R obj, Function2 function2) {
        return CoroutineContextImplKt.fold(contextElement, obj, function2);
    }

    public static <E extends Element2> E get(ContextElement contextElement, ContextKey contextKey) {
        if (contextKey instanceof PolymorphicContextKey) {
            PolymorphicContextKey polymorphicKey = (PolymorphicContextKey) contextKey;
            ContextKey elementKey = contextElement.getKey();
            // Keys are compared by identity, and an unrelated polymorphic key ends the lookup at
            // once.
            if (elementKey != polymorphicKey && polymorphicKey.baseKey != elementKey) {
                return null;
            }
            // A null from safeCast is treated as no match.
            Element2 element = (Element2) polymorphicKey.safeCast.invoke(contextElement);
            if (element != null) {
                return (E) element;
            }
            return null;
        }
        if (ContextElement.Key == contextKey) {
            return (E) contextElement;
        }
        return null;
    }

    public static void releaseInterceptedContinuation(ContextElement contextElement, Continuation continuation) {
        // Nothing to release by default.
    }

    public static CoroutineContext minusKey(ContextElement contextElement, ContextKey contextKey) {
        if (contextKey instanceof PolymorphicContextKey) {
            PolymorphicContextKey polymorphicKey = (PolymorphicContextKey) contextKey;
            ContextKey elementKey = contextElement.getKey();
            if (elementKey != polymorphicKey && polymorphicKey.baseKey != elementKey) {
                return contextElement;
            }
            // Removing the matching element from a one-element context leaves
            // EmptyCoroutineContext; otherwise the element comes back unchanged.
            return (Element2) polymorphicKey.safeCast.invoke(contextElement) != null ? EmptyCoroutineContext.INSTANCE : contextElement;
        }
        return ContextElement.Key == contextKey ? EmptyCoroutineContext.INSTANCE : contextElement;
    }

    public static CoroutineContext plus(ContextElement contextElement, CoroutineContext coroutineContext) {
        return CoroutineContextImplKt.plus(contextElement, coroutineContext);
    }
}
