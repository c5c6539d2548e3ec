package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Grill_mode_instructions {
    companion object {
        /**
         * Companion vals initialize in declaration order: objectType first, then filterInput.
         */
        val objectType: n0_2 = n0_2.a_2("grill_mode_instructions")
            .a()

        /**
         * Shares the name "filter" with other types' inputs; reach it through this class.
         */
        val filterInput: o_2 = o_2.a_2("filter")
            .a()
    }
}
