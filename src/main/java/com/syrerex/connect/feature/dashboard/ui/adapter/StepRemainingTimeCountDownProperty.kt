/*
 * Exposes the holder's stepRemainingTimeCountDown as a bound mutable property reference. Reads and
 * writes go straight to that field on the holder passed in.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.os.CountDownTimer
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Reference to the holder's stepRemainingTimeCountDown property
class StepRemainingTimeCountDownProperty(holder: GuidedNonProbeSlotViewHolder) :
    MutablePropertyReference0Impl(
        holder,
        GuidedNonProbeSlotViewHolder::class.java,
        "stepRemainingTimeCountDown",
        "getStepRemainingTimeCountDown()Landroid/os/CountDownTimer;",
        0
    ) {

    /**
     * Returns the holder's current step countdown timer.
     */
    override fun get(): Any? = (receiver as GuidedNonProbeSlotViewHolder).stepRemainingTimeCountDown

    /**
     * Casts the value to CountDownTimer, so any other type fails before the holder's field is
     * assigned.
     */
    override fun set(value: Any?) {
        (receiver as GuidedNonProbeSlotViewHolder).stepRemainingTimeCountDown = value as CountDownTimer
    }
}
