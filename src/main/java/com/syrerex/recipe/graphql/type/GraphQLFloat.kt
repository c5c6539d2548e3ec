/*
 * Maps the GraphQL Float scalar to the class name kotlin.Double, in a companion value private to
 * this class.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLFloat {
    companion object {
        private val scalarType: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
    }
}
