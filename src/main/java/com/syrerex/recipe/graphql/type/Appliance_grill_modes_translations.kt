/*
 * Exposes the ObjectType descriptor for appliance_grill_modes_translations, kept in a companion so
 * one instance is shared.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Appliance_grill_modes_translations {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("appliance_grill_modes_translations").build()
  }
}
