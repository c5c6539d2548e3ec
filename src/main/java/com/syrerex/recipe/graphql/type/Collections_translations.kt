/*
 * Exposes one ObjectType descriptor for the GraphQL object type collections_translations.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Collections_translations {
  companion object {
    val type: ObjectType = ObjectType.Builder("collections_translations").build()
  }
}
