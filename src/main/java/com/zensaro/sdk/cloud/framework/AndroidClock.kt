/*
 * Gives wall-clock and uptime readings, plus a stream that fires when the system clock is set. The
 * subject, broadcast receiver, intent filter and observable are each built lazily on first use. On
 * every ACTION_TIME_CHANGED broadcast, the receiver pushes this clock into the subject.
 */
package com.zensaro.sdk.cloud.framework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.util.watchSubscribers
import lt.c_2
import ls.o_2

@SdkSingleton
internal class AndroidClock constructor(val context: Context) : Clock {

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    private val timeChangedSubject by lazy { c_2.s0() }
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                timeChangedSubject.f(this@AndroidClock)
            }
        }
    }

    private val intentFilter by lazy {
        IntentFilter().also { intentFilter ->
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        }
    }

    private fun registerTimeReceiver() {
        context.registerReceiver(receiver, intentFilter)
    }

    private fun unregisterTimeReceiver() {
        context.unregisterReceiver(receiver)
    }


    override fun timeChanges(): o_2 {
        return timeChangedObservable
    }

    private val timeChangedObservable by lazy {
        // registerTimeReceiver and unregisterTimeReceiver are referenced only here, through
        // watchSubscribers, so nothing else in this class registers the receiver.
        timeChangedSubject.watchSubscribers(::registerTimeReceiver, ::unregisterTimeReceiver)
    }
}
