/*
 * Runs the newsletter sign-up on the IO dispatcher and wraps the outcome in a Result. A successful
 * response, meaning an HTTP 2xx status, sends an email-capture analytics event and returns
 * success. Any other status returns a failure holding an HttpException built from the response.
 * Any exception thrown is logged and returned as a failure rather than rethrown, so callers only
 * need to inspect the Result.
 */
package com.syrerex.newsletter

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.analytics.AnalyticsPayload
import com.syrerex.analytics.EmailCaptureSubmitted
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class OptInNewsletterUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val emailSignupService: EmailSignupService,
    private val sendAnalyticsUseCase: SendAnalyticsUseCase,
) {
    private val log: KmLog = logging()

    private fun trackEmailCapture(email: String) {
        val payload: AnalyticsPayload = EmailCaptureSubmitted(email = email)
        log.debug { "Sending analytics event: ${payload.name}" }
        sendAnalyticsUseCase.send(payload)
    }

    suspend operator fun invoke(email: String): Result<Unit> = withContext(dispatcherProvider.io()) {
        return@withContext try {
            val response = emailSignupService.subscribe(email)
            val responseIsSuccessful = response.isSuccessful
            if (responseIsSuccessful) {
                // The analytics event is sent only after the server accepts the sign-up, so failed
                // attempts are not tracked.
                trackEmailCapture(email = email)
                log.info { "Success" }
                Result.success(Unit)
            } else {
                log.error { "Response Error: $response" }
                Result.failure(HttpException(response))
            }
        } catch (e: Throwable) {
            log.error(e) { "Error" }
            Result.failure(e)
        }
    }
}
