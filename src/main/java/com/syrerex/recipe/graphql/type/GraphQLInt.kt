package com.syrerex.recipe.graphql.type

import oc.b0_2

class GraphQLInt {
    companion object {
        /**
         * GraphQL Int is signed 32-bit, the same range as kotlin.Int: -2147483648 to 2147483647.
         */
        val scalarType: b0_2 = b0_2("Int", "kotlin.Int")
    }
}
