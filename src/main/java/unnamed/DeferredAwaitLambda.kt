/*
 * Runs one of two coroutine bodies, picked by caseIndex. Case 0 returns the value it received, or
 * throws IllegalArgumentException naming scope when that value is null. Case 1 reads the o50 from
 * the received scope's coroutineContext and launches a FlowCollectingLambda of case 8 to fill a
 * CompletableDeferred. It then calls runBlocking on that o50 while N() on the deferred returns an
 * sp1, and it returns the result of the first blocking call that finishes.
 */
package unnamed

/** Body of two merged suspend lambdas; [caseIndex] picks the one that runs. */
class DeferredAwaitLambda(scope: Any?, completion: k50?, caseIndex: Int) : bu3(2, completion), qe1 {
    @JvmField var input: Any? = null
    @JvmField val caseIndex: Int = caseIndex
    @JvmField val scope: Any? = scope

    /**
     * Builds a new instance of the same case with the same scope and stores value as its input, so
     * each run starts from its own state.
     */
    override fun create(value: Any?, completion: k50): k50 {
        when (caseIndex) {
            0 -> {
                val lambda = DeferredAwaitLambda(scope, completion, 0)
                lambda.input = value
                return lambda
            }
            else -> {
                val lambda = DeferredAwaitLambda(scope, completion, 1)
                lambda.input = value
                return lambda
            }
        }
    }

    /**
     * Each call builds a fresh copy through create and starts it with i74.INSTANCE, so no call
     * reuses another call's input.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as k50) as DeferredAwaitLambda).invokeSuspend(i74.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val scope = this.scope
        ms1.getCOROUTINE_SUSPENDED()
        when (caseIndex) {
            0 -> {
                b93.throwOnFailure(result)
                val element = input
                if (element == null) {
                    throw IllegalArgumentException("null element found in $scope.")
                }
                return element
            }
            else -> {
                b93.throwOnFailure(result)
                val interceptor = (input as y60).coroutineContext.get(o50.Key) as o50
                var outcome: Any? = null
                val deferred = z10.`CompletableDeferred$default`(null, 1, null)
                // Case 8 invokes scope as a block on the received scope and completes deferred
                // with the block's value or failure. UNDISPATCHED starts it right away in the
                // current thread.
                rm.launch(vi1.INSTANCE, interceptor, d70.UNDISPATCHED, FlowCollectingLambda(deferred, scope, null, 8))
                // Keeps waiting when the blocking wait is interrupted before the job completes.
                while ((deferred as nv1).N() is sp1) {
                    try {
                        outcome = rm.runBlocking(interceptor, m80(deferred, null, 2))
                    } catch (e: InterruptedException) {
                        continue
                    }
                    return outcome
                }
                // Reached once N() no longer returns an sp1 and no blocking call has returned. A
                // d20 state rethrows its stored throwable, and any other state is unboxed as the
                // result.
                val jobState = (deferred as y10).N()
                if (jobState !is sp1) {
                    if (jobState is d20) {
                        throw jobState.a
                    }
                    outcome = ov1.unboxState(jobState)
                } else {
                    DebugOutput.fail("This job has not completed yet")
                }
                return outcome
            }
        }
    }
}
