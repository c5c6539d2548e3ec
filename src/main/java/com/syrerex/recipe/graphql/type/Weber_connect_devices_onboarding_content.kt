package com.syrerex.recipe.graphql.type

import oc.n0_2

class Weber_connect_devices_onboarding_content {
  companion object {
    /**
     * The string is the lowercase form of the class name; keep it exact.
     */
    val type: n0_2 = n0_2.a_2("weber_connect_devices_onboarding_content").a()
  }
}
