package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Grill_modes_grill_mode_instructions {
    companion object {
        /**
         * The repeated grill_mode part belongs to the name; don't shorten it.
         */
        val objectType: n0_2 = n0_2.a_2("grill_modes_grill_mode_instructions")
            .a()

        /**
         * Only a sort input, with no filter, is declared for this type.
         */
        val sortInput: o_2 = o_2.a_2("sort")
            .a()
    }
}
