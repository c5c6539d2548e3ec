/*
 * Exposes the GraphQL object type used_attachment_translations as one shared constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Used_attachment_translations {
  companion object {
    val type: ObjectType = ObjectType.Builder("used_attachment_translations").build()
  }
}
