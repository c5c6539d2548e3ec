package com.syrerex.recipe.graphql.type

import oc.n0_2

class Collections_translations {
  companion object {
    /**
     * The name string follows the class name, lower-cased.
     */
    val type: n0_2 = n0_2.a_2("collections_translations").a()
  }
}
