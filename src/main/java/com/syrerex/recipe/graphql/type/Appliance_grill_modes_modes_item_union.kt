/*
 * Defines the GraphQL union appliance_grill_modes_modes_item_union. Its members are the object
 * types held by Appliance_grill_modes and Grill_modes.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.UnionType

class Appliance_grill_modes_modes_item_union {
  companion object {
    val type: UnionType = UnionType(
        "appliance_grill_modes_modes_item_union",
        Appliance_grill_modes.type,
        Grill_modes.type
    )
  }
}
