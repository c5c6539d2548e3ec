package com.syrerex.appreview

interface SubmitCookSessionForAppReviewUseCase {
    /**
     * Both ids may be null, so implementations must accept null.
     */
    suspend fun submit(applianceId: String?, cookHistorySessionId: String?)
}
