package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_models_onboarding_content {
    companion object {
        /**
         * The underscores belong to the name; they must not become camel case.
         */
        val objectType: n0_2 = n0_2.a_2("grill_models_onboarding_content")
            .a()
    }
}
