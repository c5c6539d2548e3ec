package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Onboarding_content {
    companion object {
        /**
         * Unlike most types here, this one declares both a filter and a sort input.
         */
        val objectType: n0_2 = n0_2.a_2("onboarding_content")
            .a()

        val filterInput: o_2 = o_2.a_2("filter")
            .a()

        val sortInput: o_2 = o_2.a_2("sort")
            .a()
    }
}
