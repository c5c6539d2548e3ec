/*
 * Describes the GraphQL object type cook_step_used_attachments, along with argument definitions
 * named sort and limit. All three are companion constants shared by every reference.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Cook_step_used_attachments {
  companion object {
    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val limitArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    val type: ObjectType = ObjectType.Builder("cook_step_used_attachments").build()
  }
}
