/*
 * Describes the grill-modes query as a compiled selection tree: one grill mode looked up by the
 * grillModesId variable, plus a temperature range group list fetched only on request. Each branch
 * selects __typename beside a fragment whose fields come from a shared fragment selections object.
 * Both private lists must be declared above selections, because object properties initialize top
 * to bottom.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.fragment.selections.ApplianceGrillModesSelections
import com.syrerex.recipe.graphql.fragment.selections.TemperatureRangeGroupSelections
import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Query
import com.syrerex.recipe.graphql.type.Temperature_range_groups
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledCondition
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetApplianceGrillModesQuerySelections {
  /**
   * __typename lets the runtime check the returned object's type against the fragment's type
   * condition before applying the fragment's fields.
   */
  private val __applianceGrillModesFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("appliance_grill_modes", listOf("appliance_grill_modes"))
        .selections(ApplianceGrillModesSelections.selections)
          .build()
    )

  private val __temperatureRangeGroupFields = listOf(
        CompiledField.Builder("__typename",  GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("temperature_range_groups", listOf("temperature_range_groups"))
        .selections(TemperatureRangeGroupSelections.selections)
          .build()
    )

  val selections = listOf(
        CompiledField.Builder("appliance_grill_modes_by_id",  Appliance_grill_modes.type)
        .arguments(listOf(
          CompiledArgument.Builder(Query.idArg1)
              .value(CompiledVariable("grillModesId"))
              .build()))
          .selections(__applianceGrillModesFields).build(),
        CompiledField.Builder("temperature_range_groups",  
        Temperature_range_groups.type.notNull().list().notNull())
        .condition(listOf(
          CompiledCondition("fetchTemperatureRanges", false, )))
          .selections(__temperatureRangeGroupFields).build()
    )
}
