/*
 * Selects a temperature range group's id, optional description and its ranges. Each range is
 * reached through a junction row and filled in by GrillModeTemperatureRangeSelections. The nested
 * range translations read languageCode, so it comes from the enclosing operation's variables here
 * as well.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_mode_temperature_ranges
import com.syrerex.recipe.graphql.type.Temperature_range_groups_grill_mode_temperature_ranges
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Lists initialise top to bottom, so rangesSelections exists before selections uses it.
 */
object TemperatureRangeGroupSelections {

  /**
   * Range fields apply only when __typename is grill_mode_temperature_ranges.
   */
  private val rangeTypenameSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("grill_mode_temperature_ranges", listOf("grill_mode_temperature_ranges")).selections(GrillModeTemperatureRangeSelections.selections).build()
  )

  // Ranges are ordered by their temperature limit.
  private val rangesSelections = listOf(
      CompiledField.Builder("grill_mode_temperature_ranges_id", Grill_mode_temperature_ranges.type)
          .arguments(listOf(CompiledArgument.Builder(Temperature_range_groups_grill_mode_temperature_ranges.sortArg).value(listOf("temperature_limit")).build()))
          .selections(rangeTypenameSelections)
          .build()
  )

  /**
   * Each ranges element may carry a null grill_mode_temperature_ranges_id.
   */
  val selections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("description", GraphQLString.type).build(),
      CompiledField.Builder("ranges", Temperature_range_groups_grill_mode_temperature_ranges.type.list())
          .selections(rangesSelections)
          .build()
  )
}
