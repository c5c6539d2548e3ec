package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import lib.analytics.tracking.dsl.Param
import java.util.Locale

class CookProgramViewedParam2(
        private val parent: CookProgramViewedParams
    ) : (Param) -> Unit {

    override fun invoke(p: Param) {
        with(p) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_id)
            // This uses the same uppercasing as the step prompt event, so cook program ids match
            // across both.
            value = parent.parent.cookProgramId?.toUpperCase(Locale.ROOT)
        }
    }
}
