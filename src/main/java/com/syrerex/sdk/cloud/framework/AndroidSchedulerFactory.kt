package com.syrerex.sdk.cloud.framework

import b20.a_2
import f10.o_2

class AndroidSchedulerFactory : SchedulerFactory {
    override fun computationScheduler(): o_2 = a_2.a()

    /**
     * Both run helpers go through scheduleAction and return nothing that could cancel the action.
     */
    override fun runOnMainThread(action: () -> Unit) = scheduleAction(mainThreadScheduler(), action)

    override fun ioScheduler(): o_2 = a_2.c()

    override fun mainThreadScheduler(): o_2 = h10.a_2.a()

    override fun runOnIoThread(action: () -> Unit) = scheduleAction(ioScheduler(), action)
}
