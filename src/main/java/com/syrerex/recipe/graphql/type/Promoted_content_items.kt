/*
 * Exposes the GraphQL object type promoted_content_items as one shared constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Promoted_content_items {
  companion object {
    val type: ObjectType = ObjectType.Builder("promoted_content_items").build()
  }
}
