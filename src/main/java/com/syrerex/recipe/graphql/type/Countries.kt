package com.syrerex.recipe.graphql.type

import oc.n0_2

class Countries {
  companion object {
    /**
     * Built on first companion access; the name is the lower-cased class name.
     */
    val type: n0_2 = n0_2.a_2("countries").a()
  }
}
