package com.syrerex.recipe.graphql.type

import oc.n0_2

class Languages {
    companion object {
        /**
         * A plain literal, so renaming the class won't rename it.
         */
        val objectType: n0_2 = n0_2.a_2("languages")
            .a()
    }
}
