package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_modes_cook_programs {
    companion object {
        /**
         * Written all lowercase, unlike the capitalized class name.
         */
        val objectType: n0_2 = n0_2.a_2("grill_modes_cook_programs")
            .a()
    }
}
