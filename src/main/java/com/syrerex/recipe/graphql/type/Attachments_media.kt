/*
 * Exposes one ObjectType descriptor for the GraphQL object type attachments_media.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Attachments_media {
  companion object {
    val type: ObjectType = ObjectType.Builder("attachments_media").build()
  }
}
