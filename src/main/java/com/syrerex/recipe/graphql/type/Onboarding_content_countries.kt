package com.syrerex.recipe.graphql.type

import oc.n0_2

class Onboarding_content_countries {
    companion object {
        /**
         * The underscore-joined name must stay whole and lowercase.
         */
        val objectType: n0_2 = n0_2.a_2("onboarding_content_countries")
            .a()
    }
}
