/*
 * Holds the GraphQL object type promoted_content_collections and the definitions of its filter and
 * sort arguments as companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Promoted_content_collections {
  companion object {
    val type: ObjectType = ObjectType.Builder("promoted_content_collections").build()

    /**
     * Each companion val is built once, the first time the companion is accessed.
     */
    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()
  }
}
