package com.syrerex.connect.util.extensions

import i.g.c.s.c
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import p.w.w.a.q.m.a1.a

class GetRetryingQueryLambda(private val thisGetRetrying: c) {

    /**
     * Each invocation makes a fresh call and suspends on its result.
     */
    suspend operator fun invoke(): Any? =
        suspendCoroutineUninterceptedOrReturn { continuation -> a.n(thisGetRetrying.a(), continuation) }
}
