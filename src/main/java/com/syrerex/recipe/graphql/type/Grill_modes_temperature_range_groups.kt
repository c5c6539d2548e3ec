package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_modes_temperature_range_groups {
    companion object {
        /**
         * Keep the plural "groups" and singular "range" exactly as written.
         */
        val objectType: n0_2 = n0_2.a_2("grill_modes_temperature_range_groups")
            .a()
    }
}
