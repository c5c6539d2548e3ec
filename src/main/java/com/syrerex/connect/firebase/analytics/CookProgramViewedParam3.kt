package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import lib.analytics.tracking.dsl.Param

class CookProgramViewedParam3(
        private val parent: CookProgramViewedParams
    ) : (Param) -> Unit {

    override fun invoke(p: Param) {
        with(p) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_title)
            // The program title is sent unchanged. Null is passed through.
            value = parent.parent.cookProgramTitle
        }
    }
}
