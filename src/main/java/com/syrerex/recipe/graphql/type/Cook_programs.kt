/*
 * Describes the GraphQL object type cook_programs, along with argument definitions for sort, limit
 * and filter. All of them are companion constants built on first access.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Cook_programs {
  companion object {
    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    /**
     * secondSortArg, thirdSortArg and fourthSortArg are each built with the name sort, like
     * sortArg. That gives four distinct objects for one argument name, and a caller picks among
     * them only by property name.
     */
    val secondSortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val thirdSortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val limitArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    val fourthSortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType = ObjectType.Builder("cook_programs").build()
  }
}
