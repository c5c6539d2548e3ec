/*
 * Lists the timing fields requested for a cook program: thirteen kinds of time, such as cooking,
 * brining and resting, each given as a min and max pair. All are nullable integers with no
 * arguments or nested selections.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.syrerex.recipe.graphql.type.GraphQLInt

/**
 * Fields are kept in a fixed pattern, with each kind's _min entry directly followed by its _max
 * entry, 26 entries in all.
 */
internal object CookProgramTimesSelections {
  /**
   * None of the 26 fields is marked notNull, so a null for any one of them, for example
   * cooking_time_max, fits the declared type. Min and max are separate fields, so nothing here
   * requires a min value to be below its max.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "non_cooking_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "non_cooking_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "cooking_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "cooking_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "brining_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "brining_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "marinating_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "marinating_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "rising_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "rising_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "refrigeration_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "refrigeration_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "standing_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "standing_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "baking_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "baking_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "boiling_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "boiling_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "smoking_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "smoking_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "steaming_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "steaming_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "chilling_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "chilling_time_max",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "resting_time_min",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "resting_time_max",
      type = GraphQLInt.type
    ).build()
  )
}
