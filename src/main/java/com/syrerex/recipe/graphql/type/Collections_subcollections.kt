/*
 * Provides the ObjectType descriptor named collections_subcollections, built once in the
 * companion.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Collections_subcollections {
  companion object {
    val type: ObjectType = ObjectType.Builder("collections_subcollections").build()
  }
}
