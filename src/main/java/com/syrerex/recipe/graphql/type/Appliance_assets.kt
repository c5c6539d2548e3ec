/*
 * Exposes one ObjectType descriptor for the GraphQL object type appliance_assets.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Appliance_assets {
  companion object {
    val type: ObjectType = ObjectType.Builder("appliance_assets").build()
  }
}
