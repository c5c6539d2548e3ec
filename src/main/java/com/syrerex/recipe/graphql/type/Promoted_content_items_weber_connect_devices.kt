/*
 * Exposes the GraphQL object type promoted_content_items_weber_connect_devices as a single shared
 * constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Promoted_content_items_weber_connect_devices {
  companion object {
    val type: ObjectType = ObjectType.Builder("promoted_content_items_weber_connect_devices").build()
  }
}
