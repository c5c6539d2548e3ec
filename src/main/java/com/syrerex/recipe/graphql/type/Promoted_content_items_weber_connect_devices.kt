package com.syrerex.recipe.graphql.type

import oc.n0_2

class Promoted_content_items_weber_connect_devices {
  companion object {
    /**
     * The string is the lowercase form of the class name; keep it exact.
     */
    val type: n0_2 = n0_2.a_2("promoted_content_items_weber_connect_devices").a()
  }
}
