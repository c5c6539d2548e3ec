/*
 * Supplies system time readings and an observable that emits this clock whenever Android
 * broadcasts a time change. A broadcast receiver feeds a publish subject, and a single cached
 * observable wraps that subject so the receiver is registered when the first subscriber arrives
 * and unregistered when none remain. Time readings go straight to SystemClock or System and need
 * no setup.
 */
package com.syrerex.sdk.cloud.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock

import io.reactivex.rxjava3.subjects.PublishSubject

import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.util.doOnFirstAndLastSubscriber

import io.reactivex.rxjava3.core.Observable

@SdkSingleton
class AndroidClock(private val context: Context) : Clock {
    /**
     * Built once and shared by every timeChanges caller, so all callers see one subscriber count
     * and one registration.
     */
    private val observable: Observable<AndroidClock> by lazy { createObservable() }
    private val subject: PublishSubject<AndroidClock> by lazy { createSubject() }
    private val receiver: BroadcastReceiver by lazy { createReceiver() }
    private val intentFilter: IntentFilter by lazy { createIntentFilter() }

    private fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        return intentFilter
    }

    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Emits the clock itself rather than the intent, so subscribers re-read whichever
                // time they need.
                subject.onNext(this@AndroidClock)
            }
        }
    }

    // The receiver is only registered while someone observes time changes.
    private fun createObservable(): Observable<AndroidClock> {
        return subject.doOnFirstAndLastSubscriber(
            onFirst = { register() },
            onNone = { unregister() },
        )
    }

    private fun createSubject(): PublishSubject<AndroidClock> {
        return PublishSubject.create()
    }

    private fun register() {
        // Unregistering a receiver that is not registered throws, so this must only follow a
        // matching register.
        context.registerReceiver(receiver, intentFilter)
    }

    private fun unregister() {
        context.unregisterReceiver(receiver)
    }

    /**
     * Milliseconds since boot including deep sleep; unaffected by wall-clock changes.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    /**
     * Wall-clock time, which can jump when timeChanges emits.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun timeChanges(): Observable<AndroidClock> {
        return observable
    }
}
