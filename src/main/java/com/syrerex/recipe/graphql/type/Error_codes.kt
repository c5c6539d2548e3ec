package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Error_codes {
    companion object {
        /**
         * A plain literal, so renaming the class in an IDE won't update it.
         */
        val objectType: n0_2 = n0_2.a_2("error_codes")
            .a()

        /**
         * Every filter input here is named "filter"; the owning class tells them apart.
         */
        val filterInput: o_2 = o_2.a_2("filter")
            .a()
    }
}
