/*
 * Holds the GraphQL object type used_attachment_groups with definitions for its sort, limit and
 * filter arguments, each built once in the companion.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Used_attachment_groups {
  companion object {
    val type: ObjectType = ObjectType.Builder("used_attachment_groups").build()

    /**
     * Each argument definition here is built from its name alone.
     */
    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val limitArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()
  }
}
