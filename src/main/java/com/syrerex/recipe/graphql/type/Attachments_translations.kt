package com.syrerex.recipe.graphql.type

import oc.n0_2

class Attachments_translations {
  companion object {
    /**
     * Built once on first companion access and reused thereafter.
     */
    val type: n0_2 = n0_2.a_2("attachments_translations").a()
  }
}
