package com.syrerex.sdk.cloud.framework

import com.syrerex.util.RealtimeClock

import f10.j_2

import java.time.Duration

interface Clock : RealtimeClock {
    fun elapsedRealtime(): Long
    fun uptimeMillis(): Long
    fun currentTimeMillis(): Long
    fun timeChanges(): j_2<AndroidClock>
    /**
     * Based on elapsedRealtime, so wall-clock changes never shift now().
     */
    override fun now(): Duration = Duration.ofMillis(elapsedRealtime())
}
