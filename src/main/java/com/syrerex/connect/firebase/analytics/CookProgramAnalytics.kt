/*
 * Reports cook-program user actions to an AnalyticsTracker, one named event per method. Each
 * event's parameter keys are read from string resources through the held Context, and the finished
 * event is handed to track. The first four methods build the event inline with the
 * event/params/param builders. The rest pass this instance and their arguments to separate event
 * classes, whose results go through event(...) and track the same way. The class keeps no state
 * beyond the Context and tracker, so its methods can be called in any order.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.firebase.event
import com.syrerex.connect.firebase.params

/**
 * The Context is used only to resolve parameter keys with getString, so key names follow the app's
 * resources while event names stay literals in this class.
 */
class CookProgramAnalytics(
    val context: Context,
    val analyticsTracker: AnalyticsTracker,
) {
    fun trackCookProgramCanceled(
        deviceType: DeviceType,
        cookProgramId: String?,
        cookProgramTitle: String?,
        probeNumber: Int?,
        cookProgramType: CookSessionType
    ) {
        // The builder block runs once per call, so keys are looked up fresh on every event rather
        // than cached.
        analyticsTracker.track(event {
            name("cook_program_canceled")

            params {
                param { key = context.getString(R.string.fb_event_param_device_type); value = deviceType.toAnalyticsValue() }
                // The safe call keeps a null id null and uppercases any other, e.g. "abc12" is
                // sent as "ABC12", so ids differing only in case report as one value.
                param { key = context.getString(R.string.fb_event_param_cook_program_id); value = cookProgramId?.uppercase() }
                param { key = context.getString(R.string.fb_event_param_cook_program_title); value = cookProgramTitle }
                // The probe number is sent as a nullable Int, unlike the string values around it.
                param { key = context.getString(R.string.fb_event_param_probe_number_param); value = probeNumber }
                // The session type is reported through its value property, not the object itself.
                param { key = context.getString(R.string.fb_event_param_cook_program_type); value = cookProgramType.value }
            }
        })
    }

    /**
     * The category is non-null and is the only program detail sent; no id, title or probe.
     */
    fun trackCookProgramCategoryViewed(
        deviceType: DeviceType,
        cookProgramCategory: String,
        cookProgramType: CookSessionType,
    ) {
        analyticsTracker.track(event {
            name("view_cook_program_category")

            params {
                param { key = context.getString(R.string.fb_event_param_device_type); value = deviceType.toAnalyticsValue() }
                param { key = context.getString(R.string.fb_event_param_cook_program_category); value = cookProgramCategory }
                param { key = context.getString(R.string.fb_event_param_cook_program_type); value = cookProgramType.value }
            }
        })
    }

    /**
     * Sends the same five parameters, built the same way, as trackCookProgramCanceled, only under
     * a different event name.
     */
    fun trackRemoveCookProgram(
        deviceType: DeviceType,
        cookProgramId: String?,
        cookProgramTitle: String?,
        probeNumber: Int?,
        cookProgramType: CookSessionType
    ) {
        analyticsTracker.track(event {
            name("first_time_remove_cook_program")

            params {
                param { key = context.getString(R.string.fb_event_param_device_type); value = deviceType.toAnalyticsValue() }
                param { key = context.getString(R.string.fb_event_param_cook_program_id); value = cookProgramId?.uppercase() }
                param { key = context.getString(R.string.fb_event_param_cook_program_title); value = cookProgramTitle }
                param { key = context.getString(R.string.fb_event_param_probe_number_param); value = probeNumber }
                param { key = context.getString(R.string.fb_event_param_cook_program_type); value = cookProgramType.value }
            }
        })
    }

    /**
     * Identical in shape to the cancel and remove events, so a change to one parameter list likely
     * needs mirroring in all three.
     */
    fun trackCookProgramCompleted(
        deviceType: DeviceType,
        cookProgramId: String?,
        cookProgramTitle: String?,
        probeNumber: Int?,
        cookProgramType: CookSessionType
    ) {
        analyticsTracker.track(event {
            name("complete_cook_program")

            params {
                param { key = context.getString(R.string.fb_event_param_device_type); value = deviceType.toAnalyticsValue() }
                param { key = context.getString(R.string.fb_event_param_cook_program_id); value = cookProgramId?.uppercase() }
                param { key = context.getString(R.string.fb_event_param_cook_program_title); value = cookProgramTitle }
                param { key = context.getString(R.string.fb_event_param_probe_number_param); value = probeNumber }
                param { key = context.getString(R.string.fb_event_param_cook_program_type); value = cookProgramType.value }
            }
        })
    }

    /**
     * The expression body returns whatever track returns, unlike the block-bodied methods above,
     * which return Unit.
     */
    fun trackCookProgramStarted(
        deviceType: DeviceType,
        cookProgramId: String?,
        cookProgramTitle: String?,
        probeNumber: Int?,
        cookProgramType: CookSessionType
    ) = analyticsTracker.track(event(
        CookProgramAnalyticsTrackCookProgramStarted1(this, deviceType, cookProgramId, cookProgramTitle, probeNumber, cookProgramType)
    ))

    /**
     * Id and title are non-null here, while every other program-level method accepts nulls for
     * them.
     */
    fun trackCookProgramViewed(
        deviceType: DeviceType,
        cookProgramId: String,
        cookProgramTitle: String,
        cookProgramType: CookSessionType
    ) = analyticsTracker.track(event(
        CookProgramViewedEvent(this, deviceType, cookProgramId, cookProgramTitle, cookProgramType)
    ))

    fun trackCookProgramPrepSkipped(
        deviceType: DeviceType,
        cookProgramId: String?,
        cookProgramTitle: String?,
        cookProgramType: CookSessionType
    ) = analyticsTracker.track(event(
        CookProgramAnalyticsTrackCookProgramPrepSkipped1(this, deviceType, cookProgramId, cookProgramTitle, cookProgramType)
    ))

    fun trackCookProgramPrepCompleted(
        deviceType: DeviceType,
        cookProgramId: String?,
        cookProgramTitle: String?,
        cookProgramType: CookSessionType
    ) = analyticsTracker.track(event(
        CookProgramPrepCompleted(this, deviceType, cookProgramId, cookProgramTitle, cookProgramType)
    ))

    /**
     * The eleven arguments are passed positionally, so their order must match the event class's
     * constructor exactly; swapping two Int? fields such as slot and cookNumber would still
     * compile.
     */
    fun trackCookProgramStepPromptConfirmed(
        deviceType: DeviceType,
        programId: String?,
        programName: String?,
        stepTitle: String?,
        stepShortTitle: String?,
        stepNumber: Int?,
        slot: Int?,
        cookNumber: Int?,
        cookTotal: Int?,
        cookProgramType: CookSessionType
    ) = analyticsTracker.track(event(
        CookProgramStepPromptConfirmedEvent(
            this, deviceType, programId, programName, stepTitle, stepShortTitle, stepNumber, slot, cookNumber,
            cookTotal, cookProgramType
        )
    ))

    /**
     * The whole list of short titles goes to the event class as one argument, with no per-program
     * parameters built here.
     */
    fun trackSimultaneousCookPrograms(deviceType: DeviceType, cookProgramShortTitles: List<String>) =
        analyticsTracker.track(event(SimultaneousCookProgramsEvent(this, deviceType, cookProgramShortTitles)))
}
