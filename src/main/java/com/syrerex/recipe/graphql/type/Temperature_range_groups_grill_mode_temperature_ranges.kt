/*
 * Holds the GraphQL object type temperature_range_groups_grill_mode_temperature_ranges and the
 * definition of its sort argument, both as companion constants.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Temperature_range_groups_grill_mode_temperature_ranges {
  companion object {
    val type: ObjectType = ObjectType.Builder("temperature_range_groups_grill_mode_temperature_ranges").build()

    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()
  }
}
