/*
 * Provides the ObjectType descriptor named appliance_grill_modes_modes, held in a companion and
 * built on first access.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Appliance_grill_modes_modes {
  companion object {
    val type: ObjectType =
        ObjectType.Builder("appliance_grill_modes_modes").build()
  }
}
