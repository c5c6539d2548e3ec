package com.syrerex.recipe.graphql.type

import oc.n0_2

class Weber_connect_devices_grilling_tips {
  companion object {
    /**
     * The string is lowercase even though the class name is capitalised.
     */
    val type: n0_2 = n0_2.a_2("weber_connect_devices_grilling_tips").a()
  }
}
