package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_mode_instructions_translations {
    companion object {
        /**
         * The trailing _translations is part of the name and must stay.
         */
        val objectType: n0_2 = n0_2.a_2("grill_mode_instructions_translations")
            .a()
    }
}
