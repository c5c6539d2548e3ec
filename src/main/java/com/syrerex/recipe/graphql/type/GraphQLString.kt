package com.syrerex.recipe.graphql.type

import oc.b0_2

class GraphQLString {
    companion object {
        /**
         * Same Kotlin type as ID; only the first argument tells the two apart.
         */
        val scalarType: b0_2 = b0_2("String", "kotlin.String")
    }
}
