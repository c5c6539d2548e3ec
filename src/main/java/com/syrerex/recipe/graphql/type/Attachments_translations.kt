/*
 * Exposes one ObjectType descriptor for the GraphQL object type attachments_translations.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Attachments_translations {
  companion object {
    val type: ObjectType = ObjectType.Builder("attachments_translations").build()
  }
}
