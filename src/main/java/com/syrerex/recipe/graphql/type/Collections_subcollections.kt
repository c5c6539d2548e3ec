package com.syrerex.recipe.graphql.type

import oc.n0_2

class Collections_subcollections {
  companion object {
    /**
     * Initialised once, when the companion is first touched.
     */
    val type: n0_2 = n0_2.a_2("collections_subcollections").a()
  }
}
