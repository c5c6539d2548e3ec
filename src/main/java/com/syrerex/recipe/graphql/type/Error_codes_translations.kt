package com.syrerex.recipe.graphql.type

import oc.n0_2

class Error_codes_translations {
    companion object {
        /**
         * Lowercase with underscores; don't capitalize it to match the Kotlin class.
         */
        val objectType: n0_2 = n0_2.a_2("error_codes_translations")
            .a()
    }
}
