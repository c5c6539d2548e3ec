package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Onboarding_instructions {
    companion object {
        /**
         * Declared before filterInput, so it initializes first in the companion.
         */
        val objectType: n0_2 = n0_2.a_2("onboarding_instructions")
            .a()

        /**
         * The same "filter" literal as elsewhere; the class distinguishes it.
         */
        val filterInput: o_2 = o_2.a_2("filter")
            .a()
    }
}
