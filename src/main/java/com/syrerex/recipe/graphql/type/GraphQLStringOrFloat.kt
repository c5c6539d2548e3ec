/*
 * Binds the scalar named GraphQLStringOrFloat to the class name
 * com.syrerex.directus.DirectusStringOrFloat, held privately in the companion.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLStringOrFloat {
    companion object {
        private val scalarType: CustomScalarType =
            CustomScalarType("GraphQLStringOrFloat", "com.syrerex.directus.DirectusStringOrFloat")
    }
}
