package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_step_edits {
  companion object {
    /**
     * Built when the companion is first read, then reused.
     */
    val type: n0_2 = n0_2.a_2("cook_step_edits").a()
  }
}
