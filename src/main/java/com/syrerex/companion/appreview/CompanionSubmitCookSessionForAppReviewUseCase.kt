package com.syrerex.companion.appreview

import org.lighthousegames.logging.logging
import com.syrerex.appreview.SubmitCookSessionForAppReviewUseCase

/**
 * Counts a cook session towards the app review prompt unless it is the same one that was
 * last recorded for the appliance.
 */
internal class CompanionSubmitCookSessionForAppReviewUseCase(
    private val repository: AppReviewRepository,
    @AppReviewAppName private val appName: String,
) : SubmitCookSessionForAppReviewUseCase {

    override suspend fun invoke(applianceId: String, cookHistorySessionId: String) {
        val prevCookHistorySessionId = repository.getLastCookHistorySessionId(applianceId)
        // A repeated session ID is ignored, so the same cook is never counted twice. A null
        // previous ID means this is the first session and it counts.
        if (prevCookHistorySessionId == cookHistorySessionId) {
            return
        }
        logger.i { "Incrementing active session count for applianceId = $applianceId prevCookHistorySessionId = $prevCookHistorySessionId new cookHistorySessionId = $cookHistorySessionId" }
        // The increment runs before the ID is saved. If it fails, the ID stays unrecorded and a
        // retry counts it.
        repository.incrementActiveSessionCount(appName)
        repository.setLastCookHistorySessionId(applianceId, cookHistorySessionId)
    }

    internal companion object {
        private val logger = logging("AppReview")
    }

}
