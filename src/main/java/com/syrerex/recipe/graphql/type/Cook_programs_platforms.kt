/*
 * Exposes one ObjectType descriptor for the GraphQL object type cook_programs_platforms.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Cook_programs_platforms {
  companion object {
    val type: ObjectType = ObjectType.Builder("cook_programs_platforms").build()
  }
}
