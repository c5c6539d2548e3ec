package com.syrerex.recipe.graphql.type

import oc.n0_2

class Appliance_grill_modes_translations {
  companion object {
    /**
     * Created once with the companion; every reference sees the same instance.
     */
    val type: n0_2 =
        n0_2.a_2("appliance_grill_modes_translations").a()
  }
}
