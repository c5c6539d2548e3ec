/*
 * Declares, as Apollo compiled selections, the fields a grill-variant fragment requests: scalar
 * columns, a JSON features value and a nested grill_model object whose fields come from
 * DirectusGrillModelSelections through an inline fragment on grill_models.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_models
import com.syrerex.recipe.graphql.type.JSON

internal object DirectusGrillVariantSelections {
  /**
   * Kept above selections because object properties initialize top to bottom; declared after it,
   * this would still be null when selections is built. __typename is requested so the nested
   * object's type can be matched against the grill_models condition.
   */
  private val grillModelSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "grill_models",
      possibleTypes = listOf("grill_models")
    ).selections(com.syrerex.recipe.graphql.fragment.selections.DirectusGrillModelSelections.selections).build()
  )

  /**
   * Only id is marked non-null; every other field, grill_model included, may come back null, and
   * LED_and_button_layout arrives under its lowercase alias.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "product_SKU",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "sap_description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "control_interfaces",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "LED_and_button_layout",
      type = GraphQLString.type
    ).alias("led_and_button_layout").build(),
    CompiledField.Builder(
      name = "thermal_profile",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "main_burners",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "features",
      type = JSON.type
    ).build(),
    CompiledField.Builder(
      name = "grill_model",
      type = Grill_models.type
    ).selections(grillModelSelections).build()
  )
}
