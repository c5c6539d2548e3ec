/*
 * Exposes the ObjectType descriptor for cook_dimensions_translations_range_ui, shared through the
 * companion.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Cook_dimensions_translations_range_ui {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("cook_dimensions_translations_range_ui").build()
  }
}
