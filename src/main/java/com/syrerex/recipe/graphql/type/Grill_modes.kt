package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Grill_modes {
    companion object {
        /**
         * A companion val is built once and then shared by every caller.
         */
        val objectType: n0_2 = n0_2.a_2("grill_modes")
            .a()

        /**
         * Declared after objectType, so it initializes second in this companion.
         */
        val filterInput: o_2 = o_2.a_2("filter")
            .a()
    }
}
