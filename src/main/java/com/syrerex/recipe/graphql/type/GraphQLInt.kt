/*
 * Maps the GraphQL Int scalar to the Kotlin class name kotlin.Int.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLInt {
    companion object {
        val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
    }
}
