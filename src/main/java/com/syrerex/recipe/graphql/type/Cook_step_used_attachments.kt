package com.syrerex.recipe.graphql.type

import oc.n0_2
import oc.o_2

class Cook_step_used_attachments {
  companion object {
    /**
     * Sort and limit come before type, so they are initialised first.
     */
    val sortArg: o_2 = o_2.a_2("sort").a()

    val limitArg: o_2 = o_2.a_2("limit").a()

    val type: n0_2 = n0_2.a_2("cook_step_used_attachments").a()
  }
}
