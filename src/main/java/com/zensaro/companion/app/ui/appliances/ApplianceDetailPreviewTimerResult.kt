/*
 * A (Int, TimerTarget) -> Flow<Any> function object that always returns an empty flow.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.TimerTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

private object ApplianceDetailPreviewTimerResult : (Int, TimerTarget) -> Flow<Any> {
    /**
     * p1 and p2 pass by position into index and target, and neither is read.
     */
    override operator fun invoke(p1: Int, p2: TimerTarget) = emptyTimerResult(p1, p2)
    fun emptyTimerResult(index: Int, target: TimerTarget) = emptyFlow<Any>()
}
