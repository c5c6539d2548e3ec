package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Collections_cook_programs {
  companion object {
    /**
     * Only a filter argument is declared here, with no sort or limit.
     */
    val filterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 =
        n0_2.a_2("collections_cook_programs").a()
  }
}
