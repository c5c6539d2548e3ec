/*
 * Abstracts which schedulers SDK work runs on. scheduleOn is the shared default body, which
 * AndroidSchedulerFactory uses for runOnMain and runOnIo.
 */
package com.zensaro.sdk.cloud.framework

import ls.b_2
import ls.t_2

public interface SchedulerFactory {
    public fun runOnMain(action: () -> Unit)

    public fun runOnIo(action: () -> Unit)

    public fun getComputationScheduler(): t_2

    public fun getIoScheduler(): t_2

    public fun getMainScheduler(): t_2

    public fun scheduleOn(scheduler: t_2, action: () -> Unit) {
        b_2
            .f(action)
            .j(scheduler).g()
    }
}
