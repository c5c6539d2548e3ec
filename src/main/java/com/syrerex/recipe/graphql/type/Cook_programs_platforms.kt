package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_programs_platforms {
  companion object {
    /**
     * The name string is the class name, lower-cased.
     */
    val type: n0_2 = n0_2.a_2("cook_programs_platforms").a()
  }
}
