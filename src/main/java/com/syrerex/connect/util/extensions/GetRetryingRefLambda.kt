package com.syrerex.connect.util.extensions

import i.g.c.s.h
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import p.w.w.a.q.m.a1.a

class GetRetryingRefLambda(private val thisGetRetrying: h) {

    suspend operator fun invoke(): Any? {
        // The task is fetched before suspending, so each invocation obtains exactly one task.
        val task = thisGetRetrying.b()
        // Suspends until the task started by get() delivers its result
        return suspendCoroutineUninterceptedOrReturn { continuation -> a.n(task, continuation) }
    }
}
