/*
 * Describes the GraphQL object type dimension_enum_values and an argument definition named filter.
 * Both are companion constants built on first access.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Dimension_enum_values {
  companion object {
    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType = ObjectType.Builder("dimension_enum_values").build()
  }
}
