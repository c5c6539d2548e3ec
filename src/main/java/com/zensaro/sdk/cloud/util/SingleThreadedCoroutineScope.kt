package com.zensaro.sdk.cloud.util

import java.util.concurrent.Executors

import tw.m0_2
import tw.m1_2
import tw.n0_2
import tw.o1_2

class SingleThreadedCoroutineScope {
    /**
     * A single-thread executor backs the dispatcher, so work launched in scope runs on one thread.
     */
    private val dispatcher: m1_2 = o1_2.c(Executors.newSingleThreadExecutor())
    val scope: m0_2 = n0_2.a(dispatcher)

    fun close() {
        // Cancel the scope, then shut down the dispatcher's thread
        n0_2.e(this.scope, null, 1, null)
        this.dispatcher.close()
    }

}
