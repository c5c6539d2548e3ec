package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_program_metadata {
  companion object {
    /**
     * Built once on first access to the companion object.
     */
    val type: n0_2 = n0_2.a_2("cook_program_metadata").a()
  }
}
