/*
 * Describes the GraphQL object type countries_configurations_countries_configurations_language and
 * an argument definition named filter. Both are companion constants built once on first access.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Countries_configurations_countries_configurations_language {
  companion object {
    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType =
        ObjectType.Builder("countries_configurations_countries_configurations_language").build()
  }
}
