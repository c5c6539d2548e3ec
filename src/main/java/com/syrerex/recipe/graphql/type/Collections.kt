/*
 * Describes the GraphQL object type collections, along with argument definitions for sort, limit
 * and filter. All of them are companion constants built on first access.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Collections {
  companion object {
    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val limitArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    /**
     * Built with the same name as filterArg, so this separate object also describes an argument
     * called filter.
     */
    val secondFilterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType = ObjectType.Builder("collections").build()
  }
}
