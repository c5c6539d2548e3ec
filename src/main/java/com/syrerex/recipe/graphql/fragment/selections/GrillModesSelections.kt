package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_modes
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_modes_item_union
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_translations
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Languages
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

object GrillModesSelections {

  private val gridModesSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("grill_modes", listOf("grill_modes")).b(GrillModeSelections.selections).a()
  )

  /**
   * grill_modes is nested twice. This outer entry wraps gridModesSelections, which in turn wraps
   * GrillModeSelections.selections, so both levels carry __typename and the same "grill_modes"
   * condition.
   */
  private val nestedGrillModesSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("grill_modes", listOf("grill_modes")).b(gridModesSelections).a()
  )

  /**
   * item has a union type. GraphQL allows only __typename directly on a union, so an item from any
   * collection other than grill_modes comes back with its type name only.
   */
  private val itemSelections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
      r_2.a_2("collection", GraphQLString.type).c(),
      r_2.a_2("item", Appliance_grill_modes_modes_item_union.type)
          .e(nestedGrillModesSelections)
          .c()
  )

  private val codeSelections = listOf(
      r_2.a_2("code", t_2.b(GraphQLID.type)).c()
  )

  /**
   * Same translation shape as in GrillModeSelections, without state_title and subhead. It is
   * filtered by the same languageCode.
   */
  private val translationSelections = listOf(
      r_2.a_2("languages_code", Languages.type)
          .e(
              codeSelections
          )
          .c(),
      r_2.a_2("title", GraphQLString.type).c()
  )

  // Translations are filtered to the language passed in the "languageCode" variable.
  val selections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
      r_2.a_2("description", t_2.b(GraphQLString.type)).c(),
      r_2.a_2("presentation_hint", GraphQLString.type).c(),
      r_2.a_2("modes", t_2.a(Appliance_grill_modes_modes.type))
          .e(itemSelections)
          .c(),
      r_2.a_2("translations", t_2.a(Appliance_grill_modes_translations.type))
          .b(listOf(n_2.a_2(Appliance_grill_modes.filterArg).b(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to z_2(
              "languageCode"
          ))))).a()))
          .e(translationSelections)
          .c()
  )
}
