package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_variants {
    companion object {
        /**
         * The string, not the class name, is what gets passed along.
         */
        val objectType: n0_2 = n0_2.a_2("grill_variants")
            .a()
    }
}
