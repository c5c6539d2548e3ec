package com.syrerex.sdk.cloud.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock

import c20.c_2

import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.util.doOnFirstAndLastSubscriber

import f10.j_2

@SdkSingleton
class AndroidClock(private val context: Context) : Clock {
    /**
     * Lazy, so the subject and receiver exist only after timeChanges() is used.
     */
    private val observable: j_2<AndroidClock> by lazy { createObservable() }
    private val subject: c_2<AndroidClock> by lazy { createSubject() }
    private val receiver: BroadcastReceiver by lazy { createReceiver() }
    private val intentFilter: IntentFilter by lazy { createIntentFilter() }

    private fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        // Only ACTION_TIME_CHANGED is handled; time zone changes are not reported.
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        return intentFilter
    }

    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Emits the clock itself; subscribers re-read the time they need.
                subject.onNext(this@AndroidClock)
            }
        }
    }

    // The receiver is only registered while someone observes time changes.
    private fun createObservable(): j_2<AndroidClock> {
        return subject.doOnFirstAndLastSubscriber(
            onFirstSubscriberStart = { register() },
            onLastSubscriberStop = { unregister() },
        )
    }

    private fun createSubject(): c_2<AndroidClock> {
        return c_2.R()
    }

    private fun register() {
        context.registerReceiver(receiver, intentFilter)
    }

    private fun unregister() {
        // Android throws if the receiver was never registered.
        context.unregisterReceiver(receiver)
    }

    override fun elapsedRealtime(): Long {
        // Keeps counting through deep sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    override fun uptimeMillis(): Long {
        // Stops advancing during deep sleep.
        return SystemClock.uptimeMillis()
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun timeChanges(): j_2<AndroidClock> {
        return observable
    }
}
