/*
 * Exposes one ObjectType descriptor for the GraphQL object type countries.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Countries {
  companion object {
    val type: ObjectType = ObjectType.Builder("countries").build()
  }
}
