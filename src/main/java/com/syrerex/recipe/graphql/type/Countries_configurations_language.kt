package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Countries_configurations_language {
  companion object {
    /**
     * Filter only; created once when the companion is first touched.
     */
    val filterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 =
        n0_2.a_2("countries_configurations_language").a()
  }
}
