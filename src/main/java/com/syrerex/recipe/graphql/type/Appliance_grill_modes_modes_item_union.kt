package com.syrerex.recipe.graphql.type

import oc.t0_2

class Appliance_grill_modes_modes_item_union {
  companion object {
    /**
     * Reading this first initialises the companions of Appliance_grill_modes and Grill_modes, in
     * that order.
     */
    val itemUnion: t0_2 = t0_2(
        "appliance_grill_modes_modes_item_union",
        Appliance_grill_modes.type,
        Grill_modes.type
    )
  }
}
