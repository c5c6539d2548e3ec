package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_mode_temperature_ranges
import com.syrerex.recipe.graphql.type.Temperature_range_groups_grill_mode_temperature_ranges
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2

/**
 * Field list for a temperature range group. Each range row reaches
 * GrillModeTemperatureRangeSelections through the grill_mode_temperature_ranges entry.
 */
object TemperatureRangeGroupSelections {

  /**
   * Used by rangesSelections below, which sorts ascending by temperature_limit. Limits 250, 150,
   * 200 come back as 150, 200, 250.
   */
  private val rangeTypenameSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("grill_mode_temperature_ranges", listOf("grill_mode_temperature_ranges")).b(GrillModeTemperatureRangeSelections.selections).a()
  )

  // Ranges are ordered by their temperature limit.
  private val rangesSelections = listOf(
      r_2.a_2("grill_mode_temperature_ranges_id", Grill_mode_temperature_ranges.type)
          .b(listOf(n_2.a_2(Temperature_range_groups_grill_mode_temperature_ranges.sortArg).b(listOf("temperature_limit")).a()))
          .e(rangeTypenameSelections)
          .c()
  )

  val selections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
      r_2.a_2("description", GraphQLString.type).c(),
      r_2.a_2("ranges", t_2.a(Temperature_range_groups_grill_mode_temperature_ranges.type))
          .e(rangesSelections)
          .c()
  )
}
