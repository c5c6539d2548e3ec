package com.syrerex.recipe.graphql.type

import oc.n0_2

class Appliance_grill_modes_modes {
  companion object {
    /**
     * The name string is the class name in lower case, split here only for length.
     */
    val type: n0_2 =
        n0_2.a_2("appliance_grill_modes_modes").a()
  }
}
