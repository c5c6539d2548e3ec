/*
 * Holds one grill mode read through a GraphQL fragment: its id, description, temperature bounds
 * and default, and nested wrappers that link cook programs, instructions, an icon asset,
 * temperature range groups and per-language translations.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class GrillMode(
  val id: String,
  val description: String,
  val josl_mode_id: Int?,
  val cook_program: List<Cook_program?>?,
  val tag: String?,
  val behavior: String?,
  val icon: Icon?,
  val instructions: List<Instruction?>?,
  val temperature_low: Int?,
  val temperature_high: Int?,
  val temperature_default: Int?,
  val range_group: List<Range_group?>?,
  val translations: List<Translation?>?
) : Fragment.Data {
  data class Cook_program(
    val cook_programs_id: Cook_programs_id?
  )

  data class Cook_programs_id(
    val id: String
  )

  data class Instruction(
    val grill_mode_instructions_id: Grill_mode_instructions_id?
  )

  /**
   * Pairs the GraphQL __typename with the nested GrillModeInstruction data.
   */
  data class Grill_mode_instructions_id(
    val __typename: String,
    val grillModeInstruction: GrillModeInstruction
  )

  data class Icon(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  )

  data class Range_group(
    val temperature_range_groups_id: Temperature_range_groups_id?
  )

  data class Temperature_range_groups_id(
    val id: String
  )

  /**
   * Each text field may be null independently of the language code.
   */
  data class Translation(
    val languages_code: Languages_code?,
    val title: String?,
    val state_title: String?,
    val subhead: String?
  )

  data class Languages_code(
    val code: String
  )
}
