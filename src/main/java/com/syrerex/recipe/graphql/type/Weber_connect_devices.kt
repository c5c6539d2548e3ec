/*
 * Holds the GraphQL object type weber_connect_devices and the definitions of its sort and filter
 * arguments as constants shared through the companion object.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Weber_connect_devices {
  companion object {
    val type: ObjectType = ObjectType.Builder("weber_connect_devices").build()

    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()
  }
}
