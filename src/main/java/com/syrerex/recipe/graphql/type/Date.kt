/*
 * Maps the GraphQL custom scalar Date to the Kotlin class named kotlin.time.Instant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CustomScalarType

class Date {
  companion object {
    val type: CustomScalarType = CustomScalarType("Date", "kotlin.time.Instant")
  }
}
