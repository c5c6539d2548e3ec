/*
 * Provides the ObjectType descriptor named cook_programs_translations, built once in the
 * companion.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Cook_programs_translations {
  companion object {
    val type: ObjectType = ObjectType.Builder("cook_programs_translations").build()
  }
}
