package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Used_attachment_groups {
  companion object {
    val type: n0_2 = n0_2.a_2("used_attachment_groups").a()

    /**
     * Each argument is its own instance, even where names repeat elsewhere.
     */
    val sortArg: o_2 = o_2.a_2("sort").a()

    val limitArg: o_2 = o_2.a_2("limit").a()

    val filterArg: o_2 = o_2.a_2("filter").a()
  }
}
