/*
 * runOnMain and runOnIo pass the action to the interface's default scheduleOn, together with the
 * main or IO scheduler. Each getter fetches its scheduler on every call; nothing is cached here.
 */
package com.zensaro.sdk.cloud.framework

import ls.t_2

public class AndroidSchedulerFactory : SchedulerFactory {
    override fun runOnMain(action: () -> Unit) {
        scheduleOn(getMainScheduler(), action)
    }

    override fun runOnIo(action: () -> Unit) {
        scheduleOn(getIoScheduler(), action)
    }

    override fun getComputationScheduler(): t_2 {
        return kt.a_2.a()
    }

    override fun getIoScheduler(): t_2 {
        return kt.a_2.c()
    }

    override fun getMainScheduler(): t_2 {
        return ns.a_2.a()
    }
}
