package com.syrerex.recipe.graphql.type

import oc.n0_2

class Countries_configurations {
  companion object {
    /**
     * Initialised once, then shared by every later reference.
     */
    val type: n0_2 = n0_2.a_2("countries_configurations").a()
  }
}
