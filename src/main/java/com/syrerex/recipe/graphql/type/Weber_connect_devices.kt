package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Weber_connect_devices {
  companion object {
    val type: n0_2 = n0_2.a_2("weber_connect_devices").a()

    /**
     * Argument names repeat across types; each one here is its own instance.
     */
    val sortArg: o_2 = o_2.a_2("sort").a()

    val filterArg: o_2 = o_2.a_2("filter").a()
  }
}
