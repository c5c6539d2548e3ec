package com.instabug.survey

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.device.info.AppContextHolder
import app.device.info.FeatureState
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import bugsettings.MaskingKeyDefaults
import com.instabug.bug.BugReporting
import com.instabug.library.Feature
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import instabug.async.HttpRequest
import instabug.async.NameValuePair
import org.json.JSONObject
import survey.models.SurveyModel

/**
 * Surveys and the app rating prompt. Surveys are read from the backend ("/surveys"); the user's
 * answers (or a dismissal) go back to "/surveys/:id/responses". The rating prompt is a survey of
 * type [SurveyModel.TYPE_STORE_RATING]: a user who enjoys the app is sent to the app's store page,
 * one who doesn't is offered a feedback report.
 */
object Surveys {
    private const val TAG = "IBG-Surveys"
    private const val FEATURE = "SURVEYS"

    /** Told how reading or sending ended. */
    interface Callback<T> {
        fun onSuccess(result: T)

        fun onError(error: Throwable)
    }

    private val surveys = mutableListOf<SurveyModel>()
    private var networkManager = NetworkManager()

    @JvmStatic
    fun setState(state: Feature.State) =
        ErrorReporter.setFeatureState(FEATURE, if (state == Feature.State.ENABLED) FeatureState.ENABLED else FeatureState.DISABLED)

    @JvmStatic
    fun isEnabled(): Boolean = ErrorReporter.isSdkReady() && ErrorReporter.isFeatureEnabled(FEATURE)

    /** Reads the app's surveys from the backend, on a background thread. */
    @JvmStatic
    fun fetchSurveys(callback: Callback<List<SurveyModel>>) {
        if (!isEnabled()) return callback.onError(IllegalStateException("Surveys are disabled"))
        val locale = ErrorReporter.getLocale(AppContextHolder.getApplicationContext())
        val request = HttpRequest.HttpRequestBuilder()
            .endpoint("/surveys")
            .method("GET")
            .addParameter(NameValuePair("locale", locale))
            .build()
        networkManager.doRequest("SURVEYS", NetworkManager.TYPE_NORMAL, request, object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                val fetched = runCatching {
                    val array = JSONObject(response?.responseBody as String).getJSONArray("surveys")
                    (0 until array.length()).map { SurveyModel.fromJson(array.getJSONObject(it)) }
                }.getOrElse { return callback.onError(it) }
                synchronized(surveys) {
                    surveys.clear()
                    surveys.addAll(fetched)
                }
                Logger.debug(TAG, "${fetched.size} surveys fetched")
                callback.onSuccess(fetched)
            }

            override fun onFailed(error: Throwable?) = callback.onError(error ?: IllegalStateException("Request failed"))
        })
    }

    /** The surveys read last that the user hasn't answered or dismissed yet. */
    @JvmStatic
    fun getAvailableSurveys(): List<SurveyModel> = synchronized(surveys) {
        surveys.filter { !it.isAnswered && !it.isDismissed && it.isPrimaryAvailable }
    }

    /**
     * Sends the user's answers. Every question must be answered unless the survey takes partial
     * answers; an answered survey isn't sent again.
     */
    @JvmStatic
    fun submit(survey: SurveyModel, callback: Callback<SurveyModel>) {
        when {
            survey.isAnswered -> return callback.onError(IllegalStateException("The survey was already answered"))
            !survey.isPartialEnabled && survey.questions.any { !it.isAnswered } ->
                return callback.onError(IllegalArgumentException("Every question must be answered"))
        }
        send(survey, callback) { survey.isAnswered = true }
    }

    /** The user closed the survey without answering; only a dismissible survey may be dismissed. */
    @JvmStatic
    fun dismiss(survey: SurveyModel, callback: Callback<SurveyModel>) {
        if (!survey.isDismissible) return callback.onError(IllegalStateException("The survey can't be dismissed"))
        survey.isDismissed = true
        send(survey, callback) {}
    }

    private fun send(survey: SurveyModel, callback: Callback<SurveyModel>, onSent: () -> Unit) {
        val request = HttpRequest.HttpRequestBuilder()
            .endpoint("/surveys/${survey.id}/responses")
            .method("POST")
            .jsonBody(survey.toResponseJson())
            .build()
        networkManager.doRequest("SURVEYS", NetworkManager.TYPE_NORMAL, request, object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                onSent()
                callback.onSuccess(survey)
            }

            override fun onFailed(error: Throwable?) = callback.onError(error ?: IllegalStateException("Request failed"))
        })
    }

    /**
     * The user answered the rating prompt: one who enjoys the app is sent to its store page (the
     * answer is sent too); otherwise a feedback report is started. Returns the store intent started,
     * or null.
     */
    @JvmStatic
    fun onRatingPromptAnswered(context: Context, survey: SurveyModel, enjoysApp: Boolean, callback: Callback<SurveyModel>): Intent? {
        require(survey.type == SurveyModel.TYPE_STORE_RATING) { "Not a rating prompt" }
        survey.questions.firstOrNull()?.setText(if (enjoysApp) "yes" else "no")
        survey.questions.drop(1).forEach { if (!it.isAnswered) it.setText(if (enjoysApp) "rate" else "feedback") }
        send(survey, callback) { survey.isAnswered = true }
        if (!enjoysApp) {
            BugReporting.show(MaskingKeyDefaults.REPORT_TYPE_FEEDBACK)
            return null
        }
        return openStorePage(context)
    }

    /** Opens the app's page in the store app, or in the browser when there's no store app. */
    @JvmStatic
    fun openStorePage(context: Context): Intent {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(market)
            market
        } catch (e: ActivityNotFoundException) {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .also { context.startActivity(it) }
        }
    }

}
