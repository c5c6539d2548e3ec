package com.syrerex.recipe.graphql.type

import oc.n0_2

class Onboarding_instructions_translations {
    companion object {
        /**
         * Lowercase snake_case literal, matching the class name only after capitalization.
         */
        val objectType: n0_2 = n0_2.a_2("onboarding_instructions_translations")
            .a()
    }
}
