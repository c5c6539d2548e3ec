/*
 * Holds the GraphQL object type used_attachments and the definitions of its sort and filter
 * arguments as constants shared through the companion object.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Used_attachments {
  companion object {
    val type: ObjectType = ObjectType.Builder("used_attachments").build()

    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()
  }
}
