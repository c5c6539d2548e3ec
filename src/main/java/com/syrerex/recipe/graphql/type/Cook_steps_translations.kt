/*
 * Exposes one ObjectType descriptor for the GraphQL object type cook_steps_translations.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Cook_steps_translations {
  companion object {
    val type: ObjectType = ObjectType.Builder("cook_steps_translations").build()
  }
}
