/*
 * Maps the factory onto RxJava's computation and io pools and Android's main thread, with both run
 * helpers posting through the interface's scheduleAction.
 */
package com.syrerex.sdk.cloud.framework

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class AndroidSchedulerFactory : SchedulerFactory {
    override fun computationScheduler(): Scheduler = Schedulers.computation()

    /**
     * Returns at once; the action runs later on the main thread.
     */
    override fun runOnMainThread(action: () -> Unit) = scheduleAction(mainThreadScheduler(), action)

    override fun ioScheduler(): Scheduler = Schedulers.io()

    override fun mainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

    override fun runOnIoThread(action: () -> Unit) = scheduleAction(ioScheduler(), action)
}
