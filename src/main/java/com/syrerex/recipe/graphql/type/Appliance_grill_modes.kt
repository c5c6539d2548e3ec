/*
 * Describes the GraphQL object type appliance_grill_modes, along with argument definitions named
 * sort and filter, as companion constants. The union in Appliance_grill_modes_modes_item_union
 * reads this type.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

class Appliance_grill_modes {
  companion object {
    val sortArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("sort").build()

    val filterArg: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("filter").build()

    val type: ObjectType = ObjectType.Builder("appliance_grill_modes").build()
  }
}
