/*
 * Counts each new cook session toward app review by comparing the incoming session id with the one
 * last stored for the appliance, then bumping the app's count and storing the new id.
 */
package com.zensaro.companion.appreview

import com.syrerex.companion.appreview.AppReviewAppName
import com.syrerex.companion.appreview.AppReviewRepository
import org.lighthousegames.logging.logging

internal class SubmitCookSessionForAppReviewUseCase(
    private val repository: AppReviewRepository,
    @AppReviewAppName private val appName: String
) {
    public suspend operator fun invoke(applianceId: String, cookHistorySessionId: String) {
        val prevCookHistorySessionId = repository.getLastCookHistorySessionId(applianceId)

        // Resubmitting the same session id returns here, so one session adds to the count only
        // once.
        if (prevCookHistorySessionId == cookHistorySessionId) {
            return
        }

        log.d { "Incrementing active session count for applianceId = $applianceId prevCookHistorySessionId = $prevCookHistorySessionId new cookHistorySessionId = $cookHistorySessionId" }

        // The count is kept per app name, while the last id is kept per appliance, so sessions
        // from several appliances all add to one count.
        repository.incrementActiveSessionCount(appName)
        repository.setLastCookHistorySessionId(applianceId, cookHistorySessionId)
    }

    companion object {
        private val log = logging("AppReview")
    }
}
