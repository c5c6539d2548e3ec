package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Cook_programs
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_mode_instructions
import com.syrerex.recipe.graphql.type.Grill_modes
import com.syrerex.recipe.graphql.type.Grill_modes_cook_programs
import com.syrerex.recipe.graphql.type.Grill_modes_grill_mode_instructions
import com.syrerex.recipe.graphql.type.Grill_modes_temperature_range_groups
import com.syrerex.recipe.graphql.type.Grill_modes_translations
import com.syrerex.recipe.graphql.type.Languages
import com.syrerex.recipe.graphql.type.Temperature_range_groups
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

/**
 * Field list for one grill mode. The translations filter refers to "languageCode", so any query
 * using these selections must supply it. When no translation matches, translations comes back
 * empty and no other language is used instead.
 */
object GrillModeSelections {

  private val idSelections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c()
  )

  /**
   * Only the cook program id is fetched. cook_program is a list of link rows, and each row points
   * at one cook_programs entry.
   */
  private val cookProgramsSelections = listOf(
      r_2.a_2("cook_programs_id", Cook_programs.type)
          .e(
              idSelections
          )
          .c(),
  )

  /**
   * __typename is selected next to the directus_files entry. Every file field in this package uses
   * the same pair, and all of them go through DirectusAssetReferenceSelections except in
   * OnboardingContentReferenceSelections.
   */
  private val iconSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("directus_files", listOf("directus_files")).b(DirectusAssetReferenceSelections.selections).a()
  )

  /**
   * Used by instructionsSelections below. Its "sort" key has no "-" prefix, so instructions come
   * back ascending: sort values 3, 1, 2 arrive as 1, 2, 3.
   */
  private val grillModeInstructionSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("grill_mode_instructions", listOf("grill_mode_instructions")).b(GrillModeInstructionSelections.selections).a()
  )

  // Instructions are ordered by their "sort" field.
  private val instructionsSelections = listOf(
      r_2.a_2("grill_mode_instructions_id", Grill_mode_instructions.type)
          .b(listOf(n_2.a_2(Grill_modes_grill_mode_instructions.sortInput).b(listOf("sort")).a()))
          .e(grillModeInstructionSelections)
          .c()
  )

  /**
   * range_group also fetches only the group id. A group's ranges and their limits are selected in
   * TemperatureRangeGroupSelections, not here.
   */
  private val temperatureRangeGroupIdSelections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c()
  )

  private val rangeGroupSelections = listOf(
      r_2.a_2("temperature_range_groups_id", Temperature_range_groups.type)
          .e(temperatureRangeGroupIdSelections)
          .c()
  )

  private val languageCodeSelections = listOf(
      r_2.a_2("code", t_2.b(GraphQLID.type)).c()
  )

  /**
   * languages_code.code is selected alongside the text, so each returned translation carries the
   * code that the filter matched.
   */
  private val translationSelections = listOf(
      r_2.a_2("languages_code", Languages.type)
          .e(
              languageCodeSelections
          )
          .c(),
      r_2.a_2("title", GraphQLString.type).c(),
      r_2.a_2("state_title", GraphQLString.type).c(),
      r_2.a_2("subhead", GraphQLString.type).c()
  )

  // Translations are filtered to the language passed in the "languageCode" variable.
  val selections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
      r_2.a_2("description", t_2.b(GraphQLString.type)).c(),
      r_2.a_2("josl_mode_id", GraphQLInt.type).c(),
      r_2.a_2("cook_program", t_2.a(Grill_modes_cook_programs.type))
          .e(cookProgramsSelections)
          .c(),
      r_2.a_2("tag", GraphQLString.type).c(),
      r_2.a_2("behavior", GraphQLString.type).c(),
      r_2.a_2("icon", Directus_files.type)
          .e(iconSelections)
          .c(),
      r_2.a_2("instructions", t_2.a(Grill_modes_grill_mode_instructions.type))
          .e(instructionsSelections)
          .c(),
      r_2.a_2("temperature_low", GraphQLInt.type).c(),
      r_2.a_2("temperature_high", GraphQLInt.type).c(),
      r_2.a_2("temperature_default", GraphQLInt.type).c(),
      r_2.a_2("range_group", t_2.a(Grill_modes_temperature_range_groups.type))
          .e(rangeGroupSelections)
          .c(),
      r_2.a_2("translations", t_2.a(Grill_modes_translations.type))
          .b(listOf(n_2.a_2(Grill_modes.filterInput).b(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to z_2(
              "languageCode"
          ))))).a()))
          .e(translationSelections)
          .c()
  )
}
