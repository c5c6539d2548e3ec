package com.syrerex.recipe.graphql.type

import oc.n0_2

class Software_versions {
  companion object {
    /**
     * The string keeps the lowercase spelling; do not derive it from the class name.
     */
    val type: n0_2 = n0_2.a_2("software_versions").a()
  }
}
