/*
 * Checks surveys against a BugReportingBackend: surveys added there are fetched, answered,
 * dismissed, or used as a store-rating prompt, and the responses stored with each survey are
 * checked. The SDK is started while the fields are set up, so every test begins with it running.
 * Results arrive through Surveys.Callback objects built by callback(), which record into done or
 * errors under locks, and fetch() polls until the fetch has produced a list.
 */
package com.instabug.survey

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.bugreporting.BugReportingBackend
import com.instabug.bug.BugReporting
import com.instabug.library.SdkTestSupport
import com.instabug.library.SdkTestSupport.TOKEN
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import survey.models.SurveyModel

/** Surveys read from the backend and answered, and the app rating prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveysTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Starts the SDK as soon as the backend is up, before any test body runs.
     */
    private val backend = BugReportingBackend(TOKEN).start().also { SdkTestSupport.startSdk(application, it) }
    private val errors = mutableListOf<Throwable>()
    private val done = mutableListOf<SurveyModel>()

    /**
     * Builds a callback that runs onSuccess under the done lock and records any error; with the
     * default onSuccess a success is ignored.
     */
    private fun <T> callback(onSuccess: (T) -> Unit = {}) = object : Surveys.Callback<T> {
        override fun onSuccess(result: T) = synchronized(done) { onSuccess(result) }

        override fun onError(error: Throwable) = synchronized(errors) { errors += error }
    }

    /**
     * A question of type 0; the tests answer these by text.
     */
    private fun question(id: Int, title: String) = JSONObject().put("id", id).put("title", title).put("type", 0)

    @After
    fun tearDown() {
        BugReporting.cancelReport()
        backend.stop()
    }

    private fun fetch(): List<SurveyModel> {
        var fetched: List<SurveyModel>? = null
        Surveys.fetchSurveys(callback { fetched = it })
        SdkTestSupport.awaitUntil { fetched != null }
        // Non-null once the wait has returned.
        return fetched!!
    }

    @Test
    fun `a survey is read, answered and its answers reach the backend`() {
        val stored = backend.addSurvey("How do you cook?", JSONArray().put(question(1, "Favourite meat?")).put(question(2, "How often?")))
        val survey = fetch().single()

        survey.questions[0].setText("Brisket")
        Surveys.submit(survey, callback())
        // Submitting with the second question unanswered fails at once with
        // IllegalArgumentException, with no wait.
        assertTrue(errors.single() is IllegalArgumentException)

        survey.questions[1].setText("Weekly")
        Surveys.submit(survey, callback { done += it })
        SdkTestSupport.awaitUntil { done.isNotEmpty() }

        val responses = stored.responses.single().getJSONArray("responses")
        assertEquals("Brisket", responses.getJSONObject(0).getString("value"))
        // An answered survey is no longer available, so submitting it a second time fails with
        // IllegalStateException.
        assertTrue(Surveys.getAvailableSurveys().isEmpty())
        Surveys.submit(survey, callback())
        assertTrue(errors.last() is IllegalStateException)
    }

    @Test
    fun `a dismissed survey is sent as dismissed`() {
        val stored = backend.addSurvey("Quick one", JSONArray().put(question(1, "Why?")))
        Surveys.dismiss(fetch().single(), callback { done += it })
        SdkTestSupport.awaitUntil { done.isNotEmpty() }
        assertTrue(stored.responses.single().getBoolean("dismissed"))
    }

    @Test
    fun `the rating prompt sends a happy user to the store and asks an unhappy one for feedback`() {
        val stored = backend.addSurvey("Enjoying the app?", JSONArray().put(question(1, "Do you enjoy it?")), SurveyModel.TYPE_STORE_RATING)
        Robolectric.buildActivity(Activity::class.java).setup()
        val prompt = fetch().single()

        // Answering yes sends "yes", starts a view intent for this package's store page, and
        // returns the same intent.
        val intent = Surveys.onRatingPromptAnswered(application, prompt, true, callback { done += it })
        SdkTestSupport.awaitUntil { done.isNotEmpty() }
        val started = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${application.packageName}", started.dataString)
        assertEquals(intent!!.dataString, started.dataString)
        assertEquals("yes", stored.responses.single().getJSONArray("responses").getJSONObject(0).getString("value"))

        // A second fetch returns the rating prompt again after it was answered.
        val unhappy = fetch().single()
        // Answering no returns no intent and starts a feedback report instead.
        assertNull(Surveys.onRatingPromptAnswered(application, unhappy, false, callback()))
        assertEquals("feedback", BugReporting.getCurrentReport()!!.typeName)
    }
}
