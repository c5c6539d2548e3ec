package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Query {
  companion object {
    /**
     * The string "Query" is capitalised, unlike the lowercase strings of the other types.
     */
    val type: n0_2 = n0_2.a_2("Query").a()

    /**
     * "id" and "filter" repeat; each copy is built separately, and only the suffix distinguishes
     * them.
     */
    val idArg1: o_2 = o_2.a_2("id").a()

    val filterArg1: o_2 = o_2.a_2("filter").a()

    val idArg2: o_2 = o_2.a_2("id").a()

    val filterArg2: o_2 = o_2.a_2("filter").a()

    val sortArg: o_2 = o_2.a_2("sort").a()

    val limitArg: o_2 = o_2.a_2("limit").a()

    val idArg3: o_2 = o_2.a_2("id").a()

    val filterArg3: o_2 = o_2.a_2("filter").a()

    val filterArg4: o_2 = o_2.a_2("filter").a()

    val filterArg5: o_2 = o_2.a_2("filter").a()

    val filterArg6: o_2 = o_2.a_2("filter").a()

    val filterArg7: o_2 = o_2.a_2("filter").a()
  }
}
