package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_programs_translations {
  companion object {
    /**
     * Initialised once with the companion; the same instance is always returned.
     */
    val type: n0_2 = n0_2.a_2("cook_programs_translations").a()
  }
}
