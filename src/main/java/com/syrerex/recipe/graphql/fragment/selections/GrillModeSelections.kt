/*
 * Describes, as Apollo compiled selections, which fields of a grill mode object are requested and
 * read back from a response or the normalized cache. Small private lists describe each nested
 * object and are composed bottom-up into the public selections list, which GrillModesSelections
 * embeds inside a grill_modes fragment. Cook programs and range groups are reached through
 * junction rows and selected only by id. Icons and instructions delegate to other fragment
 * selection objects, and translations need the operation's languageCode variable.
 */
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
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Object properties initialise in textual order, so each private list must stay above the lists
 * that use it.
 */
object GrillModeSelections {

  /**
   * Only the non-null id is read from a linked cook program; no other program fields come through
   * a grill mode.
   */
  private val idSelections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  /**
   * Applied to every element of the nullable cook_program list: each junction row points at its
   * program through cook_programs_id, which may itself be null.
   */
  private val cookProgramsSelections = listOf(
      CompiledField.Builder("cook_programs_id", Cook_programs.type)
          .selections(
              idSelections
          )
          .build(),
  )

  /**
   * The icon's file fields come from DirectusAssetReferenceSelections. __typename is selected
   * beside the fragment so the returned type can be matched against its type condition list, here
   * only directus_files.
   */
  private val iconSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(DirectusAssetReferenceSelections.selections).build()
  )

  /**
   * Same gating for instructions, whose fields come from GrillModeInstructionSelections.
   */
  private val grillModeInstructionSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("grill_mode_instructions", listOf("grill_mode_instructions")).selections(GrillModeInstructionSelections.selections).build()
  )

  // Instructions are ordered by their "sort" field.
  private val instructionsSelections = listOf(
      CompiledField.Builder("grill_mode_instructions_id", Grill_mode_instructions.type)
          .arguments(listOf(CompiledArgument.Builder(Grill_modes_grill_mode_instructions.sortInput).value(listOf("sort")).build()))
          .selections(grillModeInstructionSelections)
          .build()
  )

  /**
   * Same shape as idSelections: a range group is referenced by id only, and its ranges are
   * described by TemperatureRangeGroupSelections.
   */
  private val temperatureRangeGroupIdSelections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build()
  )

  private val rangeGroupSelections = listOf(
      CompiledField.Builder("temperature_range_groups_id", Temperature_range_groups.type)
          .selections(temperatureRangeGroupIdSelections)
          .build()
  )

  private val languageCodeSelections = listOf(
      CompiledField.Builder("code", GraphQLID.type.notNull()).build()
  )

  /**
   * Rows are already narrowed by the filter in selections, yet languages_code.code is read back
   * per row. Title, state_title and subhead are nullable. For example, languageCode "en" turns
   * that filter into {languages_code: {code: {_eq: "en"}}}.
   */
  private val translationSelections = listOf(
      CompiledField.Builder("languages_code", Languages.type)
          .selections(
              languageCodeSelections
          )
          .build(),
      CompiledField.Builder("title", GraphQLString.type).build(),
      CompiledField.Builder("state_title", GraphQLString.type).build(),
      CompiledField.Builder("subhead", GraphQLString.type).build()
  )

  // Translations are filtered to the language passed in the "languageCode" variable.
  val selections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("description", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("josl_mode_id", GraphQLInt.type).build(),
      CompiledField.Builder("cook_program", Grill_modes_cook_programs.type.list())
          .selections(cookProgramsSelections)
          .build(),
      CompiledField.Builder("tag", GraphQLString.type).build(),
      CompiledField.Builder("behavior", GraphQLString.type).build(),
      CompiledField.Builder("icon", Directus_files.type)
          .selections(iconSelections)
          .build(),
      CompiledField.Builder("instructions", Grill_modes_grill_mode_instructions.type.list())
          .selections(instructionsSelections)
          .build(),
      CompiledField.Builder("temperature_low", GraphQLInt.type).build(),
      CompiledField.Builder("temperature_high", GraphQLInt.type).build(),
      CompiledField.Builder("temperature_default", GraphQLInt.type).build(),
      CompiledField.Builder("range_group", Grill_modes_temperature_range_groups.type.list())
          .selections(rangeGroupSelections)
          .build(),
      CompiledField.Builder("translations", Grill_modes_translations.type.list())
          .arguments(listOf(CompiledArgument.Builder(Grill_modes.filterInput).value(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable(
              "languageCode"
          ))))).build()))
          .selections(translationSelections)
          .build()
  )
}
