package com.syrerex.recipe.graphql.type

import oc.n0_2

class Used_attachment_groups_translations {
  companion object {
    /**
     * The string is lowercase even though the class name is capitalised.
     */
    val type: n0_2 = n0_2.a_2("used_attachment_groups_translations").a()
  }
}
