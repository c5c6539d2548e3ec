/*
 * Defines the confirm_cook_program_step_prompt analytics event as a function applied to an
 * EventBuilder. Its constructor values are the data source that every step-prompt parameter class
 * reads back.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params

class CookProgramStepPromptConfirmedEvent(
    val analytics: CookProgramAnalytics,
    val deviceType: DeviceType,
    val cookProgramId: String?,
    val cookProgramTitle: String?,
    val cookProgramStepTitle: String?,
    val cookProgramStepShortTitle: String?,
    val cookProgramStepId: Int?,
    val probeNumber: Int?,
    val cookProgramStepNumber: Int?,
    val cookProgramTotalSteps: Int?,
    val cookProgramType: CookSessionType
) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder) {
        event.name("confirm_cook_program_step_prompt")
        // Passing this event lets each parameter object reach these fields through parent.parent,
        // so the event must be constructed fully first.
        event.params(CookProgramStepPromptConfirmedParams(this))
    }
}
