/*
 * Describes the GraphQL object type collections_cook_programs and an argument definition named
 * filter. Both are held as companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Collections_cook_programs {
  companion object {
    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType =
        ObjectType.Builder("collections_cook_programs").build()
  }
}
