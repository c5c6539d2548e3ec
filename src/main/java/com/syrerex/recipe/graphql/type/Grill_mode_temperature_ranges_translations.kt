package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_mode_temperature_ranges_translations {
    companion object {
        /**
         * A typo in this long literal still compiles, since it is plain text.
         */
        val objectType: n0_2 = n0_2.a_2("grill_mode_temperature_ranges_translations")
            .a()
    }
}
