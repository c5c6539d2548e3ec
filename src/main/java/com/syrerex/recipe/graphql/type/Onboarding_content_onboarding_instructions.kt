package com.syrerex.recipe.graphql.type

import oc.n0_2

class Onboarding_content_onboarding_instructions {
    companion object {
        /**
         * Repeats onboarding inside the name; keep both occurrences as written.
         */
        val objectType: n0_2 = n0_2.a_2("onboarding_content_onboarding_instructions")
            .a()
    }
}
