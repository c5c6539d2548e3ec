package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_mode_temperature_ranges
import com.syrerex.recipe.graphql.type.Grill_mode_temperature_ranges_translations
import com.syrerex.recipe.graphql.type.Languages
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

/**
 * Field list for one temperature range. TemperatureRangeGroupSelections sorts ranges by
 * temperature_limit, so renaming that field here means changing that sort key too.
 */
object GrillModeTemperatureRangeSelections {

  private val imageFileSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("directus_files", listOf("directus_files")).b(DirectusAssetReferenceSelections.selections).a()
  )

  private val codeSelections = listOf(
      r_2.a_2("code", t_2.b(GraphQLID.type)).c()
  )

  /**
   * title is the only translated text for a range. languages_code.code comes back with it, and a
   * languageCode with no match leaves translations empty.
   */
  private val translationSelections = listOf(
      r_2.a_2("languages_code", Languages.type)
          .e(
              codeSelections
          )
          .c(),
      r_2.a_2("title", t_2.b(GraphQLString.type)).c()
  )

  // Translations are filtered to the language passed in the "languageCode" variable.
  val selections = listOf(
      r_2.a_2("temperature_limit", t_2.b(GraphQLInt.type)).c(),
      r_2.a_2("burner_mask", GraphQLInt.type).c(),
      r_2.a_2("image", Directus_files.type)
          .e(imageFileSelections)
          .c(),
      r_2.a_2("translations", t_2.a(Grill_mode_temperature_ranges_translations.type))
          .b(listOf(n_2.a_2(Grill_mode_temperature_ranges.filterInput).b(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to z_2(
              "languageCode"
          ))))).a()))
          .e(translationSelections)
          .c()
  )
}
