package com.syrerex.recipe.graphql.type

import oc.n0_2

class Weber_connect_devices_error_codes {
  companion object {
    /**
     * The string is lowercase, while the class name starts with a capital.
     */
    val type: n0_2 = n0_2.a_2("weber_connect_devices_error_codes").a()
  }
}
