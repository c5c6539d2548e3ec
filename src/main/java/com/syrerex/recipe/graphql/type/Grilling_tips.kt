package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Grilling_tips {
    companion object {
        /**
         * Lowercase snake_case literal, independent of the class name's capitalization.
         */
        val objectType: n0_2 = n0_2.a_2("grilling_tips")
            .a()

        /**
         * Another "filter" literal, with the same text as in the other classes.
         */
        val filterInput: o_2 = o_2.a_2("filter")
            .a()
    }
}
