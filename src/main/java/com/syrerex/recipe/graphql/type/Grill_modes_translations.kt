package com.syrerex.recipe.graphql.type

import oc.n0_2

class Grill_modes_translations {
    companion object {
        /**
         * Changing only the class name leaves this text untouched.
         */
        val objectType: n0_2 = n0_2.a_2("grill_modes_translations")
            .a()
    }
}
