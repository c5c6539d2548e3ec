package com.syrerex.recipe.graphql.type

import oc.b0_2

class GraphQLBoolean {
    companion object {
        /**
         * Both arguments are plain strings, so the Kotlin type isn't checked at compile time.
         */
        val scalarType: b0_2 = b0_2("Boolean", "kotlin.Boolean")
    }
}
