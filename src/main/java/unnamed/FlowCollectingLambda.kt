/*
 * Runs one of nine coroutine bodies over flows, channels and deferred values, picked by caseIndex,
 * which each constructor fixes along with firstArg and secondArg. invoke asks create for a fresh
 * copy that carries the received value in input, then starts invokeSuspend. invokeSuspend keeps
 * its resume point in label: 0 on first entry, 1 after its single suspending call, and any other
 * value fails. input also holds a local that must outlive suspension in cases 3, 7 and 8. Case 8
 * is the body that DeferredAwaitLambda launches to fill its CompletableDeferred.
 */
package unnamed

/** Body of several merged suspend lambdas; [caseIndex] picks the one that runs. */
class FlowCollectingLambda : bu3, qe1 {
    /**
     * Set to 1 just before the suspending call, so that a resumed run skips straight to the step
     * after that call.
     */
    @JvmField var label: Int = 0
    @JvmField val caseIndex: Int
    /**
     * What firstArg and secondArg hold depends on caseIndex, and each branch casts them to the
     * types it expects. A mismatched pairing fails with ClassCastException at run time.
     */
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?
    @JvmField var input: Any? = null

    /**
     * Fixes case 1 and puts upstream straight into input, so create for this case copies input
     * rather than the value it receives.
     */
    constructor(upstream: t41, collector: zh3, owner: ph3, completion: k50?) : super(2, completion) {
        caseIndex = 1
        input = upstream
        firstArg = collector
        secondArg = owner
    }

    /**
     * Fixes case 4, with the block in secondArg and the collector in firstArg. input stays null
     * until create supplies it.
     */
    constructor(block: se1, collector: u41, completion: k50?) : super(2, completion) {
        caseIndex = 4
        secondArg = block
        firstArg = collector
    }

    /**
     * General form for cases whose arguments need no particular types. The caller names the case,
     * as DeferredAwaitLambda does with 8.
     */
    constructor(firstArg: Any?, secondArg: Any?, completion: k50?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Fixes case 6, with the flow array in firstArg and the transform in secondArg.
     */
    constructor(flows: Array<t41>, completion: k50?, transform: ve1) : super(2, completion) {
        caseIndex = 6
        firstArg = flows
        secondArg = transform
    }

    /**
     * Builds a new instance of the same case with the same captured arguments. Cases 1, 3 and 7
     * drop value, and the other cases store it in input as the receiver their body reads.
     */
    override fun create(value: Any?, completion: k50): k50 {
        val secondArg = this.secondArg
        val firstArg = this.firstArg
        when (caseIndex) {
            0 -> {
                val lambda = FlowCollectingLambda(firstArg, secondArg, completion, 0)
                lambda.input = value
                return lambda
            }
            1 -> return FlowCollectingLambda(input as t41, firstArg as zh3, secondArg as ph3, completion)
            2 -> {
                val lambda = FlowCollectingLambda(firstArg, secondArg, completion, 2)
                lambda.input = value
                return lambda
            }
            3 -> return FlowCollectingLambda(firstArg, secondArg, completion, 3)
            4 -> {
                val lambda = FlowCollectingLambda(secondArg as se1, firstArg as u41, completion)
                lambda.input = value
                return lambda
            }
            5 -> {
                val lambda = FlowCollectingLambda(firstArg, secondArg, completion, 5)
                lambda.input = value
                return lambda
            }
            6 -> {
                val lambda = FlowCollectingLambda(firstArg as Array<t41>, completion, secondArg as ve1)
                lambda.input = value
                return lambda
            }
            7 -> return FlowCollectingLambda(firstArg, secondArg, completion, 7)
            else -> {
                val lambda = FlowCollectingLambda(firstArg, secondArg, completion, 8)
                lambda.input = value
                return lambda
            }
        }
    }

    /**
     * Every call runs on a fresh copy made by create, so label starts at 0 and calls share no
     * label or input.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as k50) as FlowCollectingLambda).invokeSuspend(i74.INSTANCE)

    /**
     * Each branch first checks the incoming result with throwOnFailure. It then either runs to its
     * end or returns the suspended marker after setting label to 1. A resume enters the same
     * branch at label 1 and goes on to the shared tail.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val secondArg = this.secondArg
        val firstArg = this.firstArg
        when (caseIndex) {
            0 -> {
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val scope = input as y60
                        val collector = firstArg as u41
                        // Case 0 passes the result of secondArg.h for the received scope to
                        // emitAll, together with collector.
                        val channel = (secondArg as xr).h(scope)
                        label = 1
                        if (z41.emitAll(collector, channel, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> b93.throwOnFailure(value)
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return i74.INSTANCE
            }
            1 -> {
                val owner = secondArg as ph3
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        try {
                            val flow = input as t41
                            val collector = firstArg as zh3
                            label = 1
                            // Case 1 collects the upstream flow into collector. A throw during the
                            // call or on resume is caught into failure instead of escaping, so the
                            // owner step below still runs.
                            if (flow.collect(collector, this) === suspended) {
                                return suspended
                            }
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> try {
                        b93.throwOnFailure(value)
                    } catch (t: Throwable) {
                        failure = t
                    }
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Runs once collection ends, whether it failed or not.
                (owner as sh3).i()
                if (failure != null) {
                    throw failure
                }
                return i74.INSTANCE
            }
            2 -> {
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val channel = firstArg as yh3
                        try {
                            label = 1
                            // Case 2 calls m on the channel with secondArg and turns how that call
                            // ended into a returned value instead of an exception.
                            if (channel.m(this, secondArg) === suspended) {
                                return suspended
                            }
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> try {
                        b93.throwOnFailure(value)
                    } catch (t: Throwable) {
                        failure = t
                    }
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val outcome = if (failure == null) {
                    z83.constructor_impl(i74.INSTANCE)
                } else {
                    z83.constructor_impl(b93.createFailure(failure))
                }
                // A success maps to an os wrapping i74.INSTANCE, and a failure maps to
                // os.Companion.a with the caught exception. The boxed os is returned in both
                // cases.
                val channelResult = if (z83.isSuccess_impl(outcome)) {
                    os.constructor_impl(i74.INSTANCE)
                } else {
                    val companion: ms = os.Companion
                    companion.a(z83.exceptionOrNull_impl(outcome))
                }
                return os.box_impl(channelResult)
            }
            3 -> {
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                val holder: h53
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        holder = firstArg as h53
                        val source = secondArg as gy2
                        // Case 3 parks holder in input because locals are lost across suspension.
                        // On resume it is read back from there.
                        input = holder
                        label = 1
                        val awaited = source.a(this)
                        if (awaited === suspended) {
                            return suspended
                        }
                        value = awaited
                    }
                    1 -> {
                        holder = input as h53
                        b93.throwOnFailure(value)
                    }
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The awaited value, whether it came back at once or arrived on resume, is written
                // into holder.a.
                holder.a = value
                return i74.INSTANCE
            }
            4 -> {
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val scope = input as y60
                        val block = secondArg as se1
                        val collector = firstArg as u41
                        label = 1
                        // Case 4 runs block with the received scope and collector, and this body
                        // finishes when the block does.
                        if (block.invoke(scope, collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> b93.throwOnFailure(value)
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return i74.INSTANCE
            }
            5 -> {
                val deferred = secondArg as x10
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val scope = input as y60
                        try {
                            val holder = h53()
                            val flow = firstArg as t41
                            // Case 5 collects firstArg through an sp0 built from a new h53, the
                            // scope and the deferred. Nothing in this body completes the deferred
                            // on success.
                            val collector = sp0(holder, scope, deferred)
                            label = 1
                            if (flow.collect(collector, this) === suspended) {
                                return suspended
                            }
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> try {
                        b93.throwOnFailure(value)
                    } catch (t: Throwable) {
                        failure = t
                    }
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (failure != null) {
                    // Completes the deferred exceptionally before rethrowing.
                    val job: nv1 = deferred as y10
                    job.V(d20(false, failure))
                    throw failure
                }
                return i74.INSTANCE
            }
            6 -> {
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val collector = input as u41
                        val flows = firstArg as Array<t41>
                        val arrayFactory = ea1.`nullArrayFactory$FlowKt__ZipKt`()
                        // Case 6 hands every flow to combineInternal with the received collector,
                        // using nullArrayFactory and wrapping the transform in u91.
                        val transform = u91(null, secondArg as ve1, 1)
                        label = 1
                        if (v00.combineInternal(collector, flows, arrayFactory, transform, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> b93.throwOnFailure(value)
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return i74.INSTANCE
            }
            7 -> {
                val tracker = secondArg as ek2
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                val tables: Set<String>
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val names = firstArg as Array<String>
                        // Case 7 turns the names into a set, so repeated names count once, and
                        // emits that set to tracker.h before any observer is called.
                        tables = vj3.setOf(*names)
                        val invalidations = tracker.h
                        // The set is kept in input so that the matching below still has it after a
                        // resume.
                        input = tables
                        label = 1
                        if (invalidations.emit(tables, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        tables = input as Set<String>
                        b93.throwOnFailure(value)
                    }
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val observerMap = tracker.b
                val lock = observerMap.e
                // Copies the values of observerMap.d while holding its lock, so observers are then
                // called on a snapshot with the lock released.
                lock.lock()
                val observers = try {
                    f00.toList(observerMap.d.values)
                } finally {
                    lock.unlock()
                }
                for (entry in observers) {
                    val wrapper = entry as dr2
                    val observer = wrapper.a
                    // Entries whose observer is a ck2 are skipped.
                    if (observer !is ck2) {
                        val tableNames = wrapper.c
                        val length = tableNames.size
                        // Table names are matched case-insensitively.
                        val invalidated: Set<String> = if (length == 0) {
                            vj3.emptySet()
                        } else if (length != 1) {
                            val builder: MutableSet<String> = uj3.createSetBuilder()
                            for (table in tables) {
                                for (name in tableNames) {
                                    if (br3.equals(name, table, true)) {
                                        builder.add(name)
                                        break
                                    }
                                }
                            }
                            uj3.build(builder)
                        } else {
                            // With exactly one name, any matching table returns the existing set d
                            // instead of building a new one.
                            var matched = false
                            for (table in tables) {
                                if (br3.equals(table, tableNames[0], true)) {
                                    matched = true
                                    break
                                }
                            }
                            if (matched) wrapper.d else vj3.emptySet()
                        }
                        // Observers that match no table are not called.
                        if (!invalidated.isEmpty()) {
                            wrapper.a.a(invalidated)
                        }
                    }
                }
                return i74.INSTANCE
            }
            else -> {
                val suspended = ms1.getCOROUTINE_SUSPENDED()
                val deferred: x10
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        b93.throwOnFailure(value)
                        val scope = input as y60
                        deferred = firstArg as x10
                        val block = secondArg as qe1
                        try {
                            input = deferred
                            label = 1
                            // Case 8 invokes the block on the received scope. deferred is stored
                            // in input first so that it is still available on resume.
                            value = block.invoke(scope, this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> {
                        deferred = input as x10
                        try {
                            b93.throwOnFailure(value)
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    else -> {
                        DebugOutput.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The block's value or failure becomes a z83 that completes deferred, so whoever
                // waits on it sees either one. This body then returns normally even when the block
                // threw.
                val outcome = if (failure == null) {
                    z83.constructor_impl(value)
                } else {
                    z83.constructor_impl(b93.createFailure(failure))
                }
                z10.completeWith(deferred, outcome)
                return i74.INSTANCE
            }
        }
    }
}
