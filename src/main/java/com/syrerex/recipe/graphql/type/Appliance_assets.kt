package com.syrerex.recipe.graphql.type

import oc.n0_2

class Appliance_assets {
  companion object {
    /**
     * Built once, on first access to the companion, then shared by every later reader.
     */
    val type: n0_2 = n0_2.a_2("appliance_assets").a()
  }
}
