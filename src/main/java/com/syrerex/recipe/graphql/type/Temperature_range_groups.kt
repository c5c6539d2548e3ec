package com.syrerex.recipe.graphql.type

import oc.n0_2

class Temperature_range_groups {
  companion object {
    /**
     * The string is lowercase, while the class name starts with a capital.
     */
    val type: n0_2 = n0_2.a_2("temperature_range_groups").a()
  }
}
