package com.syrerex.recipe.graphql.type

import oc.n0_2

class Onboarding_content_translations {
    companion object {
        /**
         * Keeps the _translations suffix; a misspelling would still compile.
         */
        val objectType: n0_2 = n0_2.a_2("onboarding_content_translations")
            .a()
    }
}
