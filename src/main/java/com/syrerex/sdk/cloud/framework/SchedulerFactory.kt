package com.syrerex.sdk.cloud.framework

import f10.b_2
import f10.o_2

interface SchedulerFactory {
    fun computationScheduler(): o_2
    fun runOnMainThread(action: () -> Unit)
    fun ioScheduler(): o_2
    fun mainThreadScheduler(): o_2
    fun runOnIoThread(action: () -> Unit)

    /**
     * Default body shared by both run helpers; the caller gets no result or completion signal.
     */
    fun scheduleAction(scheduler: o_2, action: () -> Unit) {
        fun invokeAction() = action()
        b_2
            .c(::invokeAction)
            .g(scheduler)
            .d()
    }
}
