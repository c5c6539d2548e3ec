package com.syrerex.recipe.graphql.type

import oc.n0_2

class Cook_dimensions_translations_range_ui {
  companion object {
    /**
     * The long name is kept whole, only wrapped onto the next line.
     */
    val type: n0_2 =
        n0_2.a_2("cook_dimensions_translations_range_ui").a()
  }
}
