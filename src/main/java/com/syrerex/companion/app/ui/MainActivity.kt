/*
 * Hosts the app's Compose UI and sends deep-link URIs from the launching intent and from later
 * intents to the navigation controller once composition has created it. Each lifecycle callback
 * reports a status to the visibility repository and moves the analytics worker between started,
 * foreground, background and stopped. Public helpers show or hide the system bars and lock
 * orientation, with a landscape request kept in SharedPrefs. On creation a coroutine decides from
 * stored review data and a random roll whether to launch the Play in-app review, and sends
 * analytics for each check and roll.
 */
package com.syrerex.companion.app.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.google.android.play.core.review.ReviewManagerFactory
import com.lokalise.sdk.LokaliseContextWrapper
import com.syrerex.analytics.AppReviewCheckPayload
import com.syrerex.analytics.AppReviewPromptPayload
import com.syrerex.analytics.CookSessionItem
import com.syrerex.analytics.HappyUserMetrics
import com.syrerex.analytics.SendAnalyticsUseCase
import com.syrerex.appreview.AppReviewData
import com.syrerex.common.ui.OrientationChanges
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.analytics.AnalyticsPayloadWorker
import com.syrerex.companion.app.ui.helpers.DeepLinkHandler
import com.syrerex.companion.app.ui.helpers.SharedPrefs
import com.syrerex.companion.appreview.AppReviewRepository
import com.syrerex.util.AppVisibilityRepository
import com.syrerex.util.AppVisibilityStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.temporal.ChronoUnit

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var visibilityRepository: AppVisibilityRepository

    @Inject
    internal lateinit var appReviewRepository: AppReviewRepository

    @Inject
    lateinit var analyticsPayloadWorker: AnalyticsPayloadWorker

    /**
     * Key used both to read review data and to mark the app reviewed, so both calls refer to the
     * same stored record.
     */
    @Inject
    lateinit var appReviewAppName: String

    @Inject
    lateinit var sendAnalyticsUseCase: SendAnalyticsUseCase

    /**
     * Assigned only inside the setContent block, so it stays uninitialized until the first
     * composition; handleDeepLink polls for it instead of reading it directly.
     */
    private lateinit var navController: AppNavController
    /**
     * Passed to mainUI as bottomBarVisibility; showSystemBars sets it to false and hideSystemBars
     * puts it back to null, its starting value.
     */
    private val fullscreenState = mutableStateOf<Boolean?>(null)

    override fun attachBaseContext(newBase: Context?) {
        // Wrap the base context with Lokalise so that its translations are used.
        val lokaliseContext = newBase?.let { LokaliseContextWrapper.wrap(it) }
        // A null newBase is passed up unchanged, since the wrap runs only on a non-null context.
        super.attachBaseContext(lokaliseContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // Hilt's generated base injects the fields during super.onCreate, so the repository and
        // worker are used only after this call.
        super.onCreate(savedInstanceState)
        visibilityRepository.setStatus(AppVisibilityStatus.MAIN_ACTIVITY_CREATED)
        setContent {
            OrientationChanges(log)
            // The value returned by mainUI is stored again each time this composable block runs.
            navController =
                mainUI(
                    bottomBarVisibility = fullscreenState,
                )
        }

        // Process the initial intent that launched the activity.
        handleIntent2(intent)

        // Check if the user is due for an App Review prompt
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the whole review check, including its delay and the Play
            // flow, is cancelled if the activity is destroyed first.
            launchAppReview()
        }

        // Started here and stopped in onDestroy; onResume and onPause switch it between foreground
        // and background in between.
        analyticsPayloadWorker.init(this, lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        visibilityRepository.setStatus(AppVisibilityStatus.MAIN_ACTIVITY_DESTROYED)
        analyticsPayloadWorker.stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent delivered to the running instance goes through the same deep-link path as the
        // one that created it.
        handleIntent2(intent)
    }

    override fun onPause() {
        super.onPause()
        visibilityRepository.setStatus(AppVisibilityStatus.MAIN_ACTIVITY_PAUSED)
        analyticsPayloadWorker.setAppInBackground()
    }

    override fun onResume() {
        super.onResume()
        visibilityRepository.setStatus(AppVisibilityStatus.MAIN_ACTIVITY_RESUMED)
        analyticsPayloadWorker.setAppInForeground()

        // Clear a stored landscape request once the device is back in portrait
        if (
            SharedPrefs.getUserRequestedLandscape(this) &&
            resources.configuration.orientation == SCREEN_ORIENTATION_PORTRAIT
        ) {
            // Clearing the flag here means a later resume in portrait takes no action until
            // lockLandscape stores the request again.
            SharedPrefs.setUserRequestedLandscape(this, false)
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun showSystemBars() {
        fullscreenState.value = false
        ViewCompat.getWindowInsetsController(window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            show(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun hideSystemBars() {
        fullscreenState.value = null
        ViewCompat.getWindowInsetsController(window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun lockPortrait() {
        // Does nothing if the configuration already reports the portrait value, so repeated calls
        // neither write SharedPrefs nor set the orientation again.
        if (resources.configuration.orientation != SCREEN_ORIENTATION_PORTRAIT) {
            SharedPrefs.setUserRequestedLandscape(this, false)
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun lockLandscape() {
        // Acts only when not already landscape, so the stored flag is set to true only on an
        // actual switch request.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            SharedPrefs.setUserRequestedLandscape(this, true)
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Handles the given deep link [uri] by waiting until the nav controller is set, then
     * forwarding to it.
     */
    private fun handleDeepLink(uri: Uri?) {
        lifecycleScope.launch {
            log.debug { "handleDeepLink($uri)" }
            if (uri == null) return@launch
            // Checks every 100 ms until composition assigns the controller; each deep link waits
            // in its own coroutine, and the wait ends with the lifecycle scope.
            while (!::navController.isInitialized) {
                delay(100)
            }
            DeepLinkHandler.handle2(uri = uri, navController = navController)
        }
    }

    /**
     * Extracts the deep link Intent [android.content.Intent.getData] and attempts to handle it.
     * Does nothing if no data is available.
     */
    private fun handleIntent2(intent: android.content.Intent?) {
        log.info { "handleIntent($intent)" }
        log.debug { "data: ${intent?.data})" }
        val uri = intent?.data
        if (uri != null) {
            handleDeepLink(uri)
        }
    }

    /**
     * The cutoff is strict: a session exactly at threeWeeksBefore does not count. For example,
     * sessions 2, 10 and 25 days ago give a count of 2, which is not a happy user.
     */
    private fun hasHappySessions(
        lastActiveSessionTimes: List<Instant>,
        threeWeeksBefore: Instant,
    ) = lastActiveSessionTimes.count { it.isAfter(threeWeeksBefore) } >= 3

    private suspend fun launchAppReview() {
        // Rolled before any eligibility check, so a roll exists to report in trackAppReviewPrompt
        // even when the user is not eligible.
        val rolledDiceValue = AppReviewRepository.sessionRange.random()
        val userWillBePrompted =
            withContext(Dispatchers.Default) {
                val appReviewData: AppReviewData? =
                    appReviewRepository.getReviewDataFor(appReviewAppName)
                log.debug { "AppReview: appReviewData = $appReviewData" }
                var isUserEligibleForPrompt = false
                var isHappyUser = false
                val now = Instant.now()
                // The same cutoff goes to hasHappySessions and trackAppReviewCheck, so the
                // reported session count matches the count used for the decision.
                val threeWeeksPrior = now.minus(21, ChronoUnit.DAYS)

                if (appReviewData != null) {
                    isHappyUser =
                        hasHappySessions(
                            lastActiveSessionTimes = appReviewData.lastActiveSessionTimes,
                            threeWeeksBefore = threeWeeksPrior,
                        )

                    // Review data must show the last review more than 120 days before now; a
                    // review 130 days ago passes, one 100 days ago does not.
                    val onSchedule =
                        appReviewData.lastAppReviewTime.isBefore(now.minus(120, ChronoUnit.DAYS))
                    log.info { "AppReview: isHappyUser = $isHappyUser isLastReviewLengthMet = $onSchedule" }

                    if (isHappyUser && onSchedule) {
                        // Reached only by happy, on-schedule users, so only they wait here, and
                        // their check analytics are sent after the wait.
                        delay(AppReviewRepository.minInterval)
                        log.debug { "AppReview: RolledDiceValue = $rolledDiceValue" }
                        // Only the range's last value qualifies; for a range of 1..5, only a roll
                        // of 5 does, about one chance in five.
                        isUserEligibleForPrompt = rolledDiceValue == AppReviewRepository.sessionRange.last
                    }
                }
                // Sent for every check, including when no review data exists; in that case both
                // flags are false and no prompt follows.
                trackAppReviewCheck(
                    now = now,
                    isHappyUser = isHappyUser,
                    appReviewData = appReviewData,
                    threeWeeksBefore = threeWeeksPrior,
                    isUserEligibleForPrompt = isUserEligibleForPrompt,
                )
                return@withContext isUserEligibleForPrompt
            }

        // Runs after the Default-dispatcher block returns, back in the caller's context, and
        // reports the roll whether or not it mattered.
        trackAppReviewPrompt(
            rolledDiceValue = rolledDiceValue,
            userWillBePrompted = userWillBePrompted,
        )

        if (userWillBePrompted) {
            log.info { "User Due for an App Review, all conditions have been met" }
            try {
                val reviewManager = ReviewManagerFactory.create(this)

                // Wait for the request to Google Play Services to complete
                val request1 = reviewManager.requestReviewFlow()
                // The ReviewInfo from this request is required by launchReviewFlow, so the two
                // calls must run in this order.
                val reviewInfo = request1.await()
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)

                // Wait for the flow to complete
                flow.await()
                log.info { "Successfully requested an app review" }

                // After the in-app review flow is finished, mark the app as reviewed
                // even though we have no confirmation they submitted a review
                lifecycleScope.launch {
                    appReviewRepository.markAppReviewed(appName = appReviewAppName)
                }
            } catch (e: Exception) {
                // Any failure in either step skips markAppReviewed, so the stored review time
                // stays unchanged.
                log.error(e) { "Exception during App Review" }
            }
        }
    }

    private fun trackAppReviewCheck(
        now: Instant,
        isHappyUser: Boolean,
        appReviewData: AppReviewData?,
        threeWeeksBefore: Instant,
        isUserEligibleForPrompt: Boolean,
    ) {
        // Lists only sessions after the cutoff, each wrapped with its timestamp; with no review
        // data the list is empty and the count is 0.
        val happyUserSessionTimes =
            appReviewData
                ?.lastActiveSessionTimes
                ?.filter { timeStamp -> timeStamp.isAfter(threeWeeksBefore) }
                ?.map { CookSessionItem(cookSessionId = "", dateTimeSeen = it) }
                .orEmpty()

        // Elapsed whole seconds since the last review; a review 130 days ago gives 130 × 86,400 =
        // 11,232,000. It is -1 when no review data exists.
        val secondsSinceLastPrompt =
            if (appReviewData != null)
                now.epochSecond - appReviewData.lastAppReviewTime.epochSecond
            else -1L

        sendAnalyticsUseCase.send(
            AppReviewCheckPayload(
                isHappyUser = isHappyUser,
                happyUserMetrics =
                    HappyUserMetrics(
                        cookSessionCount = happyUserSessionTimes.size,
                        cookSessions = happyUserSessionTimes,
                    ),
                timeSinceLastPrompt = secondsSinceLastPrompt,
                isUserEligibleForPrompt = isUserEligibleForPrompt,
            )
        )
    }

    private fun trackAppReviewPrompt(rolledDiceValue: Int, userWillBePrompted: Boolean) {
        sendAnalyticsUseCase.send(
            AppReviewPromptPayload(
                diceRollResult = rolledDiceValue,
                userWillBePrompted = userWillBePrompted,
            )
        )
    }

    companion object {
        /**
         * Shared logger for the activity, also handed to OrientationChanges inside setContent.
         */
        val log: KmLog = logging()
    }
}
