/*
 * Context element handed a throwable plus the coroutine context it arose in; implementations may
 * throw the declared reflection exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface CoroutineExceptionHandler extends Element2 {
    public static final ExceptionHandlerKey Key = ExceptionHandlerKey.$$INSTANCE;

    void handleException(CoroutineContext coroutineContext, Throwable th) throws IllegalAccessException, InvocationTargetException;
}
