/*
 * Abstraction for picking RxJava schedulers, with a default helper that runs an action once on a
 * given scheduler.
 */
package com.syrerex.sdk.cloud.framework

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

interface SchedulerFactory {
    fun computationScheduler(): Scheduler
    fun runOnMainThread(action: () -> Unit)
    fun ioScheduler(): Scheduler
    fun mainThreadScheduler(): Scheduler
    fun runOnIoThread(action: () -> Unit)

    fun scheduleAction(scheduler: Scheduler, action: () -> Unit) {
        fun invokeAction() = action()
        // The disposable is discarded, so the run cannot be cancelled, and without an error
        // handler a thrown exception goes to RxJava's global error handler.
        Completable
            .fromAction(::invokeAction)
            .subscribeOn(scheduler)
            .subscribe()
    }
}
