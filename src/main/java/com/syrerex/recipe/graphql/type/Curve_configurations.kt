/*
 * Exposes one ObjectType descriptor for the GraphQL object type curve_configurations.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Curve_configurations {
  companion object {
    val type: ObjectType = ObjectType.Builder("curve_configurations").build()
  }
}
