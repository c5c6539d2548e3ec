/*
 * Selects an appliance's grill mode collection: its id, description, presentation hint, a
 * language-filtered title and the list of modes it contains. Each mode entry is a junction row
 * whose item is a union, so the grill_modes data is reached through type-conditioned fragments
 * that reuse GrillModeSelections. This list and the embedded grill mode translations both read
 * languageCode, so one variable value localises every level.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Appliance_grill_modes
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_modes
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_modes_item_union
import com.syrerex.recipe.graphql.type.Appliance_grill_modes_translations
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Languages
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Each list is declared after the lists it uses, because object properties initialise top to
 * bottom.
 */
object GrillModesSelections {

  /**
   * Inner layer: the full field set of one grill mode from GrillModeSelections, behind a
   * grill_modes type condition.
   */
  private val gridModesSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("grill_modes", listOf("grill_modes")).selections(GrillModeSelections.selections).build()
  )

  /**
   * Outer layer for the union-typed item. __typename identifies the union member, and only a
   * grill_modes member gets the inner fragment; items of other member types yield just __typename.
   */
  private val nestedGrillModesSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("grill_modes", listOf("grill_modes")).selections(gridModesSelections).build()
  )

  /**
   * One modes entry: the junction row's own id, its nullable collection string and the union item.
   */
  private val itemSelections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("collection", GraphQLString.type).build(),
      CompiledField.Builder("item", Appliance_grill_modes_modes_item_union.type)
          .selections(nestedGrillModesSelections)
          .build()
  )

  private val codeSelections = listOf(
      CompiledField.Builder("code", GraphQLID.type.notNull()).build()
  )

  private val translationSelections = listOf(
      CompiledField.Builder("languages_code", Languages.type)
          .selections(
              codeSelections
          )
          .build(),
      CompiledField.Builder("title", GraphQLString.type).build()
  )

  // Translations are filtered to the language passed in the "languageCode" variable.
  val selections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("description", GraphQLString.type.notNull()).build(),
      CompiledField.Builder("presentation_hint", GraphQLString.type).build(),
      CompiledField.Builder("modes", Appliance_grill_modes_modes.type.list())
          .selections(itemSelections)
          .build(),
      CompiledField.Builder("translations", Appliance_grill_modes_translations.type.list())
          .arguments(listOf(CompiledArgument.Builder(Appliance_grill_modes.filterArg).value(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable(
              "languageCode"
          ))))).build()))
          .selections(translationSelections)
          .build()
  )
}
