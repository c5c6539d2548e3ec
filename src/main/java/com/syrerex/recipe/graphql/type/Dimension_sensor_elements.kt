package com.syrerex.recipe.graphql.type

import oc.n0_2

class Dimension_sensor_elements {
    companion object {
        /**
         * Renaming the class leaves this string, the only name passed, unchanged.
         */
        val objectType: n0_2 = n0_2.a_2("dimension_sensor_elements")
            .a()
    }
}
