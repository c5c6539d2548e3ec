package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Cook_steps {
  companion object {
    /**
     * The only argument declared here is a filter.
     */
    val filterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 = n0_2.a_2("cook_steps").a()
  }
}
