/*
 * Lets the holder's countDownTimer be read and written through a bound mutable property reference,
 * which carries that property's name and getter signature.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.os.CountDownTimer
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Reference to the holder's countDownTimer property
class CountDownTimerProperty(holder: TimerSlotViewHolder) : MutablePropertyReference0Impl(
    holder,
    TimerSlotViewHolder::class.java,
    "countDownTimer",
    "getCountDownTimer()Landroid/os/CountDownTimer;",
    0
) {

    override fun get(): Any? = (receiver as TimerSlotViewHolder).countDownTimer

    /**
     * Casts the incoming value to CountDownTimer before storing it on the holder.
     */
    override fun set(value: Any?) {
        (receiver as TimerSlotViewHolder).countDownTimer = value as CountDownTimer
    }
}
