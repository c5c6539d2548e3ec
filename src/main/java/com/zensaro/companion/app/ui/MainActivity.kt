/*
 * Hosts the app's Compose UI and reports each lifecycle step to a visibility repository, switching
 * the analytics worker to a short interval on resume and a long one on pause. Intents received at
 * creation or through onNewIntent are routed as deep links, but only once the composition has
 * assigned the navigation controller. Creation also starts a coroutine that decides on the IO
 * dispatcher whether to ask for an in-app review, sends check and prompt analytics, and then runs
 * the review flow on the activity's context. Public methods let screens toggle the system bars and
 * lock orientation, and a landscape request is saved in SharedPrefs so onResume can clear it.
 */
package com.zensaro.companion.app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.google.android.play.core.review.ReviewManagerFactory
import com.zensaro.analytics.AppReviewCheckPayload
import com.zensaro.analytics.AppReviewPromptPayload
import com.zensaro.analytics.CookSessionItem
import com.zensaro.analytics.HappyUserMetrics
import com.zensaro.analytics.SendAnalyticsUseCase
import com.zensaro.appreview.AppReviewData
import com.zensaro.companion.analytics.AnalyticsPayloadWorker
import com.zensaro.companion.app.ui.helpers.DeepLinkHandler
import com.zensaro.companion.app.ui.helpers.SharedPrefs
import com.zensaro.companion.appreview.AppReviewRepository
import com.zensaro.util.AppVisibilityRepository
import com.zensaro.util.AppVisibilityStatus
import com.zensaro.util.createScope
import com.lokalise.sdk.LokaliseContextWrapper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import java.time.Instant
import java.time.temporal.ChronoUnit

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Assigned inside setContent, which can run after handleIntent, so handleDeepLink polls
     * isInitialized before using it.
     */
    private lateinit var navController: NavHostController

    /**
     * Passed into mainUIEntry; showSystemBars sets it to false and hideSystemBars to null, and
     * nothing here sets it to true.
     */
    private val fullscreenState: MutableState<Boolean?> = mutableStateOf(null)

    companion object {
        val logger: KmLog = logging()
    }

    /**
     * These lateinit fields must be assigned before onCreate, which reads them at once; reading
     * one that is unset throws.
     */
    lateinit var visibilityRepository: AppVisibilityRepository
    lateinit var appReviewRepository: AppReviewRepository
    lateinit var analyticsPayloadWorker: AnalyticsPayloadWorker
    lateinit var appReviewAppName: String
    lateinit var sendAnalyticsUseCase: SendAnalyticsUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reported before setContent and before the review and analytics work start.
        visibilityRepository.reportStatus(AppVisibilityStatus.MAIN_ACTIVITY_CREATED)

        setContent {
            navController = mainUIEntry(
                fullscreenState = fullscreenState
            )
        }
        // Runs right after setContent, when navController may still be unset, so the deep link
        // waits for it.
        handleIntent(intent)

        // Bound to lifecycleScope, so the review check, including its cooldown delay, is cancelled
        // if the activity is destroyed.
        lifecycleScope.launch {
            launchAppReview()
        }

        // The worker's scope comes from lifecycleScope, and onDestroy calls stop on it.
        analyticsPayloadWorker.init(this, createScope(lifecycleScope))
    }

    override fun onDestroy() {
        super.onDestroy()

        visibilityRepository.reportStatus(AppVisibilityStatus.MAIN_ACTIVITY_DESTROYED)

        analyticsPayloadWorker.stop()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        visibilityRepository.reportStatus(AppVisibilityStatus.MAIN_ACTIVITY_PAUSED)
        analyticsPayloadWorker.useLongInterval()
    }

    override fun onResume() {
        super.onResume()
        visibilityRepository.reportStatus(AppVisibilityStatus.MAIN_ACTIVITY_RESUMED)
        analyticsPayloadWorker.useShortInterval()
        // If landscape was requested but the app is back in portrait, clear the request
        if (SharedPrefs.isLandscapeRequested(this) &&
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            // Clears the saved flag and forces portrait so the landscape lock is not left in place
            // after the user returns in portrait.
            SharedPrefs.setLandscapeRequested(this, false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun handleIntent(intent: Intent?) {
        logger.i { "handleIntent($intent)" }
        logger.d { "data: ${intent?.data})" }

        // Only an intent that carries a data URI is treated as a deep link; a null intent or
        // missing data does nothing.
        intent?.let { it ->
            it.data?.let { uri ->
                handleDeepLink(uri)
            }
        }
    }

    private fun handleDeepLink(uri: Uri?) {
        // launchWhenCreated suspends the block until the lifecycle reaches at least CREATED.
        lifecycle.coroutineScope.launchWhenCreated {
            logger.d { "handleDeepLink($uri)" }
            if (uri != null) {
                // wait until the navigation graph has been composed
                while (!::navController.isInitialized) {
                    // Polls every 100 ms with no timeout; if the controller is never assigned, the
                    // loop runs until the lifecycle scope is cancelled.
                    delay(100)
                }
                DeepLinkHandler.handle(uri, navController)
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        // Every resource lookup in the activity goes through the Lokalise wrapper; a null base is
        // passed on as null.
        super.attachBaseContext(base?.let { LokaliseContextWrapper.wrap(it) })
    }

    fun showSystemBars() {
        fullscreenState.value = false

        val windowInsetsController =
            ViewCompat.getWindowInsetsController(window.decorView) ?: return
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    fun hideSystemBars() {
        fullscreenState.value = null

        val windowInsetsController =
            ViewCompat.getWindowInsetsController(window.decorView) ?: return
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun setLandscapeOrientation() {
        // Does nothing when the screen is already landscape; otherwise saves the request so
        // onResume can tell it is still pending.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            SharedPrefs.setLandscapeRequested(this, true)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun setPortraitOrientation() {
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            SharedPrefs.setLandscapeRequested(this, false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private suspend fun launchAppReview() {
        // The IO block returns a Pair that is split here; diceRollResult stays 0 when no roll is
        // made.
        val (isUserDueForPrompt, diceRollResult) = withContext(Dispatchers.IO) {
            var isUserDueForPrompt = false
            var diceRollResult = 0
            var isHappyUser = false

            val appReviewData =
                appReviewRepository.getAppReviewData(appReviewAppName)

            logger.d { "AppReview: appReviewData = $appReviewData" }

            // review request criteria below
            val currentTime = Instant.now()
            // A session counts toward the happy check only if it falls within the last 21 days.
            val threeWeeksAgo = currentTime.minus(21, ChronoUnit.DAYS)
            // A prompt is allowed only if the last review was more than 120 days ago.
            val aboutFourMonthsAgo = currentTime.minus(120, ChronoUnit.DAYS)

            // With no stored data, isHappyUser stays false and no prompt is shown, but the check
            // analytics are still sent with empty metrics.
            if (appReviewData != null) {

                isHappyUser =
                    this@MainActivity.isHappyUser(appReviewData.lastActiveSessionTimes, threeWeeksAgo)
                // Uses a strict isBefore, so a review exactly 120 days ago does not qualify.
                val isLastReviewTimeMet = appReviewData.lastAppReviewTime.isBefore(aboutFourMonthsAgo)

                logger.i { "AppReview: isHappyUser = $isHappyUser isLastReviewLengthMet = $isLastReviewTimeMet" }

                if (isHappyUser && isLastReviewTimeMet) {
                    // This cooldown wait runs inside the IO block, so both analytics events are
                    // delayed with it.
                    delay(AppReviewRepository.REVIEW_COOLDOWN)

                    // Only the range's last value leads to a prompt; if the range were 1..5, each
                    // eligible launch would have a one-in-five chance.
                    diceRollResult = AppReviewRepository.APP_SESSION_COUNT_RANGE.random()

                    logger.d { "AppReview: RolledDiceValue = $diceRollResult" }

                    if (diceRollResult == AppReviewRepository.APP_SESSION_COUNT_RANGE.last) {
                        isUserDueForPrompt = true
                    }
                }

            }
            // Sent on every check, whatever the outcome, with the 21-day cutoff used for the
            // session list.
            sendAppReviewCheckAnalytics(
                currentTime,
                isUserHappy = isHappyUser,
                appReviewData = appReviewData,
                firstCutOff = threeWeeksAgo,
                isUserEligibleForPrompt = isUserDueForPrompt
            )
            isUserDueForPrompt to diceRollResult
        }
        // since the routine above runs on the IO scheduler, a main thread reviewManager operation must be done here with UI context

        sendAppReviewPromptAnalytics(
            diceRollResult = diceRollResult,
            userWillBePrompted = isUserDueForPrompt
        )

        // The prompt analytics above are already sent, so launches with and without a prompt are
        // both recorded.
        if (!isUserDueForPrompt) {
            return
        }

        logger.i { "User Due for an App Review, all conditions have been met" }

        try {
            val reviewManager = ReviewManagerFactory.create(this@MainActivity)
            // requestReviewFlow yields the ReviewInfo that launchReviewFlow needs; both tasks are
            // awaited in order on the activity's context.
            val reviewInfo = reviewManager.requestReviewFlow().await()
            val reviewFlow = reviewManager.launchReviewFlow(this@MainActivity, reviewInfo)
            reviewFlow.await()
            logger.i { "Successfully requested an app review" }

            // Runs in its own coroutine, so the review is marked under the fixed package string
            // shown, not appReviewAppName.
            lifecycleScope.launch {
                appReviewRepository.markAppReviewed("com.zensaro.companion.app.weber")
            }

        } catch (e: Exception) {
            // Any exception from the review flow is logged and dropped, and markAppReviewed is
            // then never reached.
            logger.e(e) { "Exception during App Review" }
        }
    }

    /**
     * Needs at least three sessions strictly after the cutoff; with sessions 2, 10, 15 and 30 days
     * ago and a 21-day cutoff, the count is 3, so the user is happy.
     */
    private fun isHappyUser(sessionTimes: List<Instant>, cutOffTime: Instant) =
        sessionTimes.count { it.isAfter(cutOffTime) } >= 3

    private fun sendAppReviewCheckAnalytics(
        currentTime: Instant,
        isUserHappy: Boolean,
        appReviewData: AppReviewData?,
        firstCutOff: Instant,
        isUserEligibleForPrompt: Boolean
    ) {
        // Uses the same cutoff as isHappyUser, so sessionCount in the payload equals the count
        // behind isUserHappy; each item gets an empty first argument.
        val analyticsCookSessionItems: List<CookSessionItem> =
            if (appReviewData?.lastActiveSessionTimes != null) {
                appReviewData.lastActiveSessionTimes
                    .filter { it.isAfter(firstCutOff) }
                    .map { CookSessionItem("", it) }
            } else {
                emptyList()
            }

        // Time in seconds since the last review, or -1 with no data; a review 130 days ago gives
        // 130 × 86,400 = 11,232,000.
        val sinceLastPrompt: Long =
            if (appReviewData != null) {
                val secondsOld =
                    currentTime.epochSecond - appReviewData.lastAppReviewTime.epochSecond
                secondsOld
            } else {
                -1L
            }

        sendAnalyticsUseCase.send(

            AppReviewCheckPayload(
                isUserHappy = isUserHappy,
                happyUserMetrics = HappyUserMetrics(
                    sessionCount = analyticsCookSessionItems.size,
                    sessionTimes = analyticsCookSessionItems
                ),
                secondsSinceLastReviewPrompt = sinceLastPrompt,
                isUserEligibleForPrompt = isUserEligibleForPrompt
            )

        )

    }

    private fun sendAppReviewPromptAnalytics(
        diceRollResult: Int, userWillBePrompted: Boolean
    ) {
        // Called on the caller's context after the IO block ends; diceRollResult is 0 whenever no
        // roll happened.
        sendAnalyticsUseCase.send(
            AppReviewPromptPayload(
                diceRollResult = diceRollResult,
                userWillBePrompted = userWillBePrompted
            )
        )
    }
}
