package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Attachments {
  companion object {
    /**
     * Declared before type, so it is initialised first within the companion.
     */
    val filterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 = n0_2.a_2("attachments").a()
  }
}
