package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Grill_models {
    companion object {
        /**
         * A misspelling in this string literal would still compile.
         */
        val objectType: n0_2 = n0_2.a_2("grill_models")
            .a()

        /**
         * Named "sort", the same literal as the other types' sort inputs.
         */
        val sortInput: o_2 = o_2.a_2("sort")
            .a()
    }
}
