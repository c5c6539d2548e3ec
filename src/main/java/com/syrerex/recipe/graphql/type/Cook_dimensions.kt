package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Cook_dimensions {
  companion object {
    val sortArg: o_2 = o_2.a_2("sort").a()

    val filterArg: o_2 = o_2.a_2("filter").a()

    /**
     * A second "filter" argument, distinct from filterArg though it has the same name.
     */
    val secondFilterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 = n0_2.a_2("cook_dimensions").a()
  }
}
