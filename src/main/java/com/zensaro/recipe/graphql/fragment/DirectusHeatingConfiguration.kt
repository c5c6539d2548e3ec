/*
 * A heating setup with six optional integer power fields (four top_, two bottom_) and an optional
 * list of Curve_configuration items whose entries may also be null.
 */
package com.zensaro.recipe.graphql.fragment

import api.Fragment

data class DirectusHeatingConfiguration(
  val top_power_0: Int?,
  val top_power_1: Int?,
  val top_power_2: Int?,
  val top_power_3: Int?,
  val bottom_power_0: Int?,
  val bottom_power_1: Int?,
  val curve_configurations: List<Curve_configuration?>?
) : Fragment.Data {
  data class Curve_configuration(
    val curve_type: String?,
    val element_index: Int?,
    val offset_time: Int?,
    val dead_time: Int?,
    val period: Int?,
    val amplitude: Int?,
    val amplitude_offset: Int?
  )
}
