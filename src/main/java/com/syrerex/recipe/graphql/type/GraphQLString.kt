/*
 * Maps the GraphQL String scalar to the Kotlin class name kotlin.String.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLString {
    companion object {
        val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
    }
}
