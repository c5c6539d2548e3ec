package com.syrerex.recipe.graphql.type

import oc.n0_2

class Dimension_enum_values_translations {
    companion object {
        /**
         * Spelled as the lowercase snake_case type name, not as the class name.
         */
        val objectType: n0_2 = n0_2.a_2("dimension_enum_values_translations")
            .a()
    }
}
