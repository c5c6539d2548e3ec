/*
 * Exposes one ObjectType descriptor for the GraphQL object type cook_step_triggers.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Cook_step_triggers {
  companion object {
    val type: ObjectType = ObjectType.Builder("cook_step_triggers").build()
  }
}
