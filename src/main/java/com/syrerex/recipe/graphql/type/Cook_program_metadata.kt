/*
 * Exposes one ObjectType descriptor for the GraphQL object type cook_program_metadata.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Cook_program_metadata {
  companion object {
    val type: ObjectType = ObjectType.Builder("cook_program_metadata").build()
  }
}
