/*
 * Holds the root GraphQL Query type and argument definitions for its fields. There are three named
 * id, seven named filter, one named sort and one named limit. Arguments with the same GraphQL name
 * are kept as separate vals and are told apart only by their numeric suffix. Code that uses one of
 * them must refer to the suffixed val, because the name alone does not identify it.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Query {
  companion object {
    val type: ObjectType = ObjectType.Builder("Query").build()

    /**
     * idArg1, idArg2 and idArg3 all carry the name id. Renaming or merging them must keep every
     * reference pointing at the same suffix it used before.
     */
    val idArg1: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    val filterArg1: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val idArg2: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    val filterArg2: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val limitArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    val idArg3: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    val filterArg3: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val filterArg4: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val filterArg5: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val filterArg6: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val filterArg7: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()
  }
}
