/*
 * Exposes the GraphQL object type temperature_range_groups as one shared constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Temperature_range_groups {
  companion object {
    val type: ObjectType = ObjectType.Builder("temperature_range_groups").build()
  }
}
