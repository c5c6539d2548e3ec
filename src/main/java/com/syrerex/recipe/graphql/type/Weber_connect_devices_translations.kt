package com.syrerex.recipe.graphql.type

import oc.n0_2

class Weber_connect_devices_translations {
  companion object {
    /**
     * The string keeps the lowercase spelling, unlike the capitalised class name.
     */
    val type: n0_2 = n0_2.a_2("weber_connect_devices_translations").a()
  }
}
