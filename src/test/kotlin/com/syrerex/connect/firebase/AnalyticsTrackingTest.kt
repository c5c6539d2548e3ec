/*
 * Checks what the app hands to Firebase Analytics: that the tracker's enabled flag decides whether
 * events are sent, and how CookProgramAnalytics builds event parameters. Events are read from the
 * analytics instance's logged list. newEvents returns only the events added while its block runs,
 * so each check is independent of what was logged before.
 */
package com.syrerex.connect.firebase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.CookProgramAnalytics
import com.syrerex.connect.firebase.analytics.PermissionAnalytics
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The analytics opt-in and the events the app sends to Firebase Analytics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackingTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val firebase = FirebaseAnalytics.getInstance(context)
    private val tracker = AnalyticsTracker(context)

    private fun newEvents(block: () -> Unit): List<FirebaseAnalytics.LoggedEvent> {
        // Counting first and dropping that many entries relies on the list only growing, so the
        // tail holds exactly this block's events.
        val before = firebase.loggedEvents().size
        block()
        return firebase.loggedEvents().drop(before)
    }

    @Test
    fun optInIsTrackedAndOptOutStopsSending() {
        val analytics = PermissionAnalytics(tracker)
        tracker.isEnabled = true
        assertEquals(listOf("accept_analytics_opt_in"), newEvents { analytics.trackAnalyticsOptedIn() }.map { it.name })
        tracker.isEnabled = false
        assertEquals(emptyList<String>(), newEvents { analytics.trackAnalyticsOptedOut() }.map { it.name })
        // Restores the enabled state this test began by setting.
        tracker.isEnabled = true
    }

    @Test
    fun cookProgramParamsUseResourceKeysUppercaseIdsAndDropNulls() {
        val event = newEvents {
            // The one null argument leaves the event without the title key while every other
            // parameter appears; device and session types come out lowercase and the id uppercase.
            CookProgramAnalytics(context, tracker).trackCookProgramCanceled(DeviceType.FALCON, "abc1", null, 2, CookSessionType.RECIPE)
        }.single()
        // params is nullable on a logged event; this event is expected to carry some.
        val params = event.params!!
        assertEquals("cook_program_canceled", event.name)
        // Parameter keys are string resources, so the checks resolve them through the same context
        // rather than spelling them out.
        assertEquals("falcon", params.getString(context.getString(R.string.fb_event_param_device_type)))
        assertEquals("ABC1", params.getString(context.getString(R.string.fb_event_param_cook_program_id)))
        assertEquals(2, params.getInt(context.getString(R.string.fb_event_param_probe_number_param)))
        assertEquals("recipe", params.getString(context.getString(R.string.fb_event_param_cook_program_type)))
        assertFalse(params.containsKey(context.getString(R.string.fb_event_param_cook_program_title)))
    }
}
