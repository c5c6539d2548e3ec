/*
 * Sets an appliance timer through its controller and suspends until
 * SetTimerActionIsSuccessCallback resumes with the outcome, then records an analytics event.
 * Analytics are sent only after a successful timer change. The event uses the appliance payload
 * from AnalyticsApplianceRepository, tagged with the context the caller supplies.
 */
package com.syrerex.primitives

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceRepositories
import com.syrerex.analytics.AnalyticsApplianceRepository
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.model.TimerTarget
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.TimeUnit

class SetTimerAction(
    private val analyticsApplianceRepository: AnalyticsApplianceRepository,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) {

        companion object {
            internal val log = logging()
        }

    suspend operator fun invoke(
        applianceId: String,
        milliseconds: Int,
        target: TimerTarget,
        analyticsCallingContext: String = "unknown"
    ): Boolean {
        // A missing repository or controller resumes with false immediately instead of calling
        // setTimer.
        val isSuccess = suspendCancellableCoroutine<Boolean> { continuation ->

            ApplianceRepositories.getRepository(applianceId)?.controller?.run {
                setTimer(
                    milliseconds = milliseconds,
                    target = target,
                    callback = SetTimerActionIsSuccessCallback(
                        continuation = continuation,
                        applianceId = applianceId
                    )
                )
            } ?: continuation.resume(false)
        }

        if (!isSuccess) { return false }

        // When no payload is available the event is skipped, but the timer still counts as set and
        // true is returned. Milliseconds are truncated to whole seconds for the event, so 90500
        // becomes 90.
        analyticsApplianceRepository.observeGenericAppliancePayload(applianceId).first()?.also { payload ->
            sendAnalyticsUseCase.send(
                com.syrerex.analytics.SetTimer(
                    callingContext = analyticsCallingContext,
                    duration = TimeUnit.MILLISECONDS.toSeconds(milliseconds.toLong()).toInt(),
                    appliance = payload
                )
            )
        }
        return true
    }
}
