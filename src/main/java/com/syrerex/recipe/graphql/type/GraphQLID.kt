package com.syrerex.recipe.graphql.type

import oc.b0_2

class GraphQLID {
    companion object {
        /**
         * GraphQL serializes ID as a string, so even numeric ids arrive as kotlin.String.
         */
        val scalarType: b0_2 = b0_2("ID", "kotlin.String")
    }
}
