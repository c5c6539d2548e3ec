package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_dimensions_translations {
  companion object {
    /**
     * Created once with the companion and shared by all readers.
     */
    val type: n0_2 = n0_2.a_2("cook_dimensions_translations").a()
  }
}
