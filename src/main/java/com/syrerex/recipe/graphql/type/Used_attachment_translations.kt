package com.syrerex.recipe.graphql.type

import oc.n0_2

class Used_attachment_translations {
  companion object {
    /**
     * The string keeps the lowercase spelling, unlike the class name.
     */
    val type: n0_2 = n0_2.a_2("used_attachment_translations").a()
  }
}
