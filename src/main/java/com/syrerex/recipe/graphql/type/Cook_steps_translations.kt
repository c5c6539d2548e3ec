package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_steps_translations {
  companion object {
    /**
     * Created once with the companion and shared thereafter.
     */
    val type: n0_2 = n0_2.a_2("cook_steps_translations").a()
  }
}
