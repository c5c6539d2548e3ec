/*
 * Time source whose default now() reports elapsed realtime as a Duration, e.g. 5000 ms gives five
 * seconds.
 */
package com.syrerex.sdk.cloud.framework

import com.syrerex.util.RealtimeClock

import io.reactivex.rxjava3.core.Observable

import java.time.Duration

interface Clock : RealtimeClock {
    fun elapsedRealtime(): Long
    fun uptimeMillis(): Long
    fun currentTimeMillis(): Long
    fun timeChanges(): Observable<AndroidClock>
    override fun now(): Duration = Duration.ofMillis(elapsedRealtime())
}
