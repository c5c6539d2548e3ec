package com.syrerex.recipe.graphql.type

import oc.n0_2

class Attachments_media {
  companion object {
    /**
     * The name string matches the class name in lower case.
     */
    val type: n0_2 = n0_2.a_2("attachments_media").a()
  }
}
