package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Temperature_range_groups_grill_mode_temperature_ranges {
  companion object {
    /**
     * The argument below belongs to this type, separate from other "sort" arguments.
     */
    val type: n0_2 = n0_2.a_2("temperature_range_groups_grill_mode_temperature_ranges").a()

    val sortArg: o_2 = o_2.a_2("sort").a()
  }
}
