package com.syrerex.recipe.graphql.type

import oc.n0_2

class Platforms {
    companion object {
        /**
         * Plural, lowercase name; the class name's capital P is not part of it.
         */
        val objectType: n0_2 = n0_2.a_2("platforms")
            .a()
    }
}
