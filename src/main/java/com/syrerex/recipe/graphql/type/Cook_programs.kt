package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Cook_programs {
  companion object {
    val sortArg: o_2 = o_2.a_2("sort").a()

    /**
     * Four properties here share the name "sort"; each comes from its own call, declared in this
     * order.
     */
    val secondSortArg: o_2 = o_2.a_2("sort").a()

    val thirdSortArg: o_2 = o_2.a_2("sort").a()

    val limitArg: o_2 = o_2.a_2("limit").a()

    val fourthSortArg: o_2 = o_2.a_2("sort").a()

    val filterArg: o_2 = o_2.a_2("filter").a()

    val type: n0_2 = n0_2.a_2("cook_programs").a()
  }
}
