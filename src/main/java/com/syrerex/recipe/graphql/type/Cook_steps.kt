/*
 * Describes the GraphQL object type cook_steps and an argument definition named filter. Both are
 * held as companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Cook_steps {
  companion object {
    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType = ObjectType.Builder("cook_steps").build()
  }
}
