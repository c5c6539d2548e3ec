/*
 * Describes the GraphQL object type cook_dimensions, along with argument definitions named sort
 * and filter. All of them are companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Cook_dimensions {
  companion object {
    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    /**
     * Uses the same name as filterArg, so two distinct objects describe an argument called filter.
     */
    val secondFilterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType = ObjectType.Builder("cook_dimensions").build()
  }
}
