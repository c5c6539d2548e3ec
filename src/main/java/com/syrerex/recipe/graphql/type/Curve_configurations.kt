package com.syrerex.recipe.graphql.type

import oc.n0_2

class Curve_configurations {
  companion object {
    /**
     * The name string is the class name in lower case.
     */
    val type: n0_2 = n0_2.a_2("curve_configurations").a()
  }
}
