package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Used_attachments {
  companion object {
    val type: n0_2 = n0_2.a_2("used_attachments").a()

    /**
     * These "sort" and "filter" arguments are separate from same-named ones elsewhere.
     */
    val sortArg: o_2 = o_2.a_2("sort").a()

    val filterArg: o_2 = o_2.a_2("filter").a()
  }
}
