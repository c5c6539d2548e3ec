/*
 * Exposes one ObjectType descriptor for the GraphQL object type countries_configurations.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Countries_configurations {
  companion object {
    val type: ObjectType = ObjectType.Builder("countries_configurations").build()
  }
}
