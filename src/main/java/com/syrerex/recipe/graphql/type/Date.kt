package com.syrerex.recipe.graphql.type

import oc.b0_2

class Date {
  companion object {
    /**
     * The Kotlin class is named only as text, so renaming it won't be caught at compile time.
     */
    val type: b0_2 = b0_2("Date", "kotlin.time.Instant")
  }
}
