/*
 * Contract for submitting one appliance cook session for app review.
 */
package com.syrerex.appreview

interface SubmitCookSessionForAppReviewUseCase {
    suspend operator fun invoke(applianceId: String, cookHistorySessionId: String)
}
