package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Collections {
  companion object {
    val sortArg: o_2 = o_2.a_2("sort").a()

    val limitArg: o_2 = o_2.a_2("limit").a()

    val filterArg: o_2 = o_2.a_2("filter").a()

    /**
     * Same "filter" name as filterArg, but a separate property built by its own call.
     */
    val secondFilterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 = n0_2.a_2("collections").a()
  }
}
