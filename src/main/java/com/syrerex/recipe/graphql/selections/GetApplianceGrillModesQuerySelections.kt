package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.fragment.selections.ApplianceGrillModesSelections
import com.syrerex.recipe.graphql.fragment.selections.TemperatureRangeGroupSelections
import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Query
import com.syrerex.recipe.graphql.type.Temperature_range_groups
import oc.n_2
import oc.p_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

object GetApplianceGrillModesQuerySelections {
  /**
   * Each nested list pairs __typename with the shared fragment selections, so a fragment change
   * also applies here.
   */
  private val __applianceGrillModesFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("appliance_grill_modes", listOf("appliance_grill_modes"))
        .b(ApplianceGrillModesSelections.selections)
          .a()
    )

  private val __temperatureRangeGroupFields = listOf(
        r_2.a_2("__typename",  t_2.b(GraphQLString.type)).c(),
        s_2.a_2("temperature_range_groups", listOf("temperature_range_groups"))
        .b(TemperatureRangeGroupSelections.selections)
          .a()
    )

  /**
   * Both root fields go out in one request. The grill mode is chosen by the grillModesId variable.
   * The temperature range groups entry also names the fetchTemperatureRanges variable, with false.
   */
  val selections = listOf(
        r_2.a_2("appliance_grill_modes_by_id",  Appliance_grill_modes.type)
        .b(listOf(
          n_2.a_2(Query.idArg1)
              .b(z_2("grillModesId"))
              .a()))
          .e(__applianceGrillModesFields).c(),
        r_2.a_2("temperature_range_groups",  
        t_2.b(t_2.a(t_2.b(Temperature_range_groups.type))))
        .d(listOf(
          p_2("fetchTemperatureRanges", false, )))
          .e(__temperatureRangeGroupFields).c()
    )
}
