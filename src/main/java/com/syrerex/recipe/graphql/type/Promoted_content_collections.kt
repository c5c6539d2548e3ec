package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Promoted_content_collections {
  companion object {
    /**
     * The string keeps the lowercase spelling, unlike the capitalised class name.
     */
    val type: n0_2 = n0_2.a_2("promoted_content_collections").a()

    val filterArg: o_2 = o_2.a_2("filter").a()

    val sortArg: o_2 = o_2.a_2("sort").a()
  }
}
