package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grilling_tips_translations {
    companion object {
        /**
         * Keeps the _translations suffix, as the other translation names do.
         */
        val objectType: n0_2 = n0_2.a_2("grilling_tips_translations")
            .a()
    }
}
