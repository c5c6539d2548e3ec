/*
 * Fills one analytics parameter with the probe number.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam7(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            // The key comes from fb_event_param_probe_number_param, and the value passes
            // probeNumber through unchanged.
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_probe_number_param)
            value = parent.parent.probeNumber
        }
    }
}
