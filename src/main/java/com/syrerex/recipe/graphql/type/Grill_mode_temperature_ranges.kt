package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Grill_mode_temperature_ranges {
    companion object {
        /**
         * Lowercase snake_case; it matches the class name only after capitalizing each part.
         */
        val objectType: n0_2 = n0_2.a_2("grill_mode_temperature_ranges")
            .a()

        /**
         * Same literal as other filter inputs, so search by class rather than by string.
         */
        val filterInput: o_2 = o_2.a_2("filter")
            .a()
    }
}
