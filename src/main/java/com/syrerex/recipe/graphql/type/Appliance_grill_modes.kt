package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Appliance_grill_modes {
  companion object {
    /**
     * Each argument is its own instance, created once with the companion object.
     */
    val sortArg: o_2 = o_2.a_2("sort").a()

    val filterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 = n0_2.a_2("appliance_grill_modes").a()
  }
}
