/*
 * Collects the parameters of the step-prompt-confirmed event by registering ten parameter builders
 * on the PARAMS receiver. It passes itself to each builder, and they read the event's values
 * through its parent property. That property is therefore public, not private.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class CookProgramStepPromptConfirmedParams(
        val parent: CookProgramStepPromptConfirmedEvent
    ) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS) {
        // Builders are registered in call order. The first comes from a separately named field
        // class, and the numbered classes follow from 2 to 10.
        params.param(CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField(this))
        params.param(CookProgramStepPromptConfirmedParam2(this))
        params.param(CookProgramStepPromptConfirmedParam3(this))
        params.param(CookProgramStepPromptConfirmedParam4(this))
        params.param(CookProgramStepPromptConfirmedParam5(this))
        params.param(CookProgramStepPromptConfirmedParam6(this))
        params.param(CookProgramStepPromptConfirmedParam7(this))
        params.param(CookProgramStepPromptConfirmedParam8(this))
        params.param(CookProgramStepPromptConfirmedParam9(this))
        params.param(CookProgramStepPromptConfirmedParam10(this))
    }
}
