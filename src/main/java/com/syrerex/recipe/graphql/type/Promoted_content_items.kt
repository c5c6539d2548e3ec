package com.syrerex.recipe.graphql.type

import oc.n0_2

class Promoted_content_items {
  companion object {
    /**
     * The string is lowercase even though the class name is capitalised.
     */
    val type: n0_2 = n0_2.a_2("promoted_content_items").a()
  }
}
