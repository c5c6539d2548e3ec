/*
 * Lists the fields read for one grill mode temperature range: a non-null temperature limit, an
 * optional burner mask, an image and a language-filtered title. TemperatureRangeGroupSelections
 * embeds these inside a grill_mode_temperature_ranges fragment and sorts ranges by the same
 * temperature_limit read here.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_mode_temperature_ranges
import com.syrerex.recipe.graphql.type.Grill_mode_temperature_ranges_translations
import com.syrerex.recipe.graphql.type.Languages
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Built once on first access; the private lists precede selections so they are initialised before
 * it reads them.
 */
object GrillModeTemperatureRangeSelections {

  /**
   * The image's file fields come from DirectusAssetReferenceSelections and apply only when
   * __typename matches directus_files.
   */
  private val imageFileSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(DirectusAssetReferenceSelections.selections).build()
  )

  private val codeSelections = listOf(
      CompiledField.Builder("code", GraphQLID.type.notNull()).build()
  )

  /**
   * Unlike grill mode translations, title is declared non-null here, and each row also reports its
   * language code.
   */
  private val translationSelections = listOf(
      CompiledField.Builder("languages_code", Languages.type)
          .selections(
              codeSelections
          )
          .build(),
      CompiledField.Builder("title", GraphQLString.type.notNull()).build()
  )

  // Translations are filtered to the language passed in the "languageCode" variable.
  val selections = listOf(
      CompiledField.Builder("temperature_limit", GraphQLInt.type.notNull()).build(),
      CompiledField.Builder("burner_mask", GraphQLInt.type).build(),
      CompiledField.Builder("image", Directus_files.type)
          .selections(imageFileSelections)
          .build(),
      CompiledField.Builder("translations", Grill_mode_temperature_ranges_translations.type.list())
          .arguments(listOf(CompiledArgument.Builder(Grill_mode_temperature_ranges.filterInput).value(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable(
              "languageCode"
          ))))).build()))
          .selections(translationSelections)
          .build()
  )
}
