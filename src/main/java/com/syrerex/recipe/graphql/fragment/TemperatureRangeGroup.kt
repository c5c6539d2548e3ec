/*
 * Holds a temperature range group's id, optional description and optional list of ranges. Each
 * range may be null or wrap GrillModeTemperatureRange data together with its __typename.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

public data class TemperatureRangeGroup(
  public val id: String,
  public val description: String?,
  public val ranges: List<Range?>?,
) : Fragment.Data {
  /**
   * @link [com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Grill_mode_temperature_ranges_id]
   */
  public data class Grill_mode_temperature_ranges_id(
    public val __typename: String,
    public val grillModeTemperatureRange: GrillModeTemperatureRange,
  )

  /**
   * @link [com.syrerex.recipe.graphql.fragment.TemperatureRangeGroup.Range]
   */
  public data class Range(
    public val grill_mode_temperature_ranges_id: Grill_mode_temperature_ranges_id?,
  )
}
