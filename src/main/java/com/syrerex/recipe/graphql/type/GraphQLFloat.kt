package com.syrerex.recipe.graphql.type

import oc.b0_2

class GraphQLFloat {
    companion object {
        private val scalarType: b0_2 = b0_2("Float", "kotlin.Double")
    }
}
