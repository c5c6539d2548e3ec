package com.syrerex.recipe.graphql.fragment.selections

import com.syrerex.recipe.graphql.type.Countries
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Onboarding_content
import com.syrerex.recipe.graphql.type.Onboarding_content_countries
import com.syrerex.recipe.graphql.type.Onboarding_content_onboarding_instructions
import com.syrerex.recipe.graphql.type.Onboarding_content_translations
import com.syrerex.recipe.graphql.type.Onboarding_instructions
import com.syrerex.recipe.graphql.type.Onboarding_instructions_translations
import oc.n_2
import oc.r_2
import oc.s_2
import oc.t_2
import oc.z_2

/**
 * Field list for onboarding content. languageCode is used at two levels, content translations and
 * each instruction's translations, so one value picks the language for both.
 */
object OnboardingContentReferenceSelections {

  private val sectionTitleSelections = listOf(
      r_2.a_2("section_title", GraphQLString.type).c()
  )

  /**
   * Countries have no filter. Every linked country is returned with its name and code, whatever
   * languageCode is.
   */
  private val countryNameCodeSelections = listOf(
      r_2.a_2("name", GraphQLString.type).c(),
      r_2.a_2("code", GraphQLString.type).c()
  )

  private val supportedCountriesSelections = listOf(
      r_2.a_2("countries_id", Countries.type)
          .e(countryNameCodeSelections)
          .c()
  )

  /**
   * Images and videos here go through ApplianceInfoAssetReferenceSelections, not the
   * DirectusAssetReferenceSelections used by the other file fields in this package.
   */
  private val imageSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("directus_files", listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  private val videoSelections = listOf(
      r_2.a_2("__typename", t_2.b(GraphQLString.type)).c(),
      s_2.a_2("directus_files", listOf("directus_files")).b(ApplianceInfoAssetReferenceSelections.selections).a()
  )

  private val instructionTranslationSelections = listOf(
      r_2.a_2("instruction_title", GraphQLString.type).c(),
      r_2.a_2("description", GraphQLString.type).c()
  )

  /**
   * Each instruction carries an image, a video and its filtered translations. Nothing is sorted at
   * this level; order comes from "sort_order" on the parent instruction field.
   */
  private val onboardingInstructionSelections = listOf(
      r_2.a_2("image", Directus_files.type)
          .e(imageSelections)
          .c(),
      r_2.a_2("video", Directus_files.type)
          .e(videoSelections)
          .c(),
      r_2.a_2("translations", t_2.a(Onboarding_instructions_translations.type))
          .b(listOf(n_2.a_2(Onboarding_instructions.filterInput).b(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to z_2(
              "languageCode"
          ))))).a()))
          .e(instructionTranslationSelections)
          .c()
  )

  /**
   * instruction is a link list, and the sort_order argument sits on it with no "-" prefix. Rows
   * with sort_order 2, 0, 1 therefore come back as 0, 1, 2.
   */
  private val instructionSelections = listOf(
      r_2.a_2("onboarding_instructions_id", Onboarding_instructions.type)
          .e(onboardingInstructionSelections)
          .c()
  )

  // Translations are filtered by the "languageCode" variable; instructions are ordered by "sort_order".
  val selections = listOf(
      r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
      r_2.a_2("title", GraphQLString.type).c(),
      r_2.a_2("translations", t_2.a(Onboarding_content_translations.type))
          .b(listOf(n_2.a_2(Onboarding_content.filterInput).b(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to z_2(
              "languageCode"
          ))))).a()))
          .e(sectionTitleSelections)
          .c(),
      r_2.a_2("supported_countries", t_2.a(Onboarding_content_countries.type))
          .e(supportedCountriesSelections)
          .c(),
      r_2.a_2("instruction", t_2.a(Onboarding_content_onboarding_instructions.type))
          .b(listOf(n_2.a_2(Onboarding_content.sortInput).b(listOf("sort_order")).a()))
          .e(instructionSelections)
          .c()
  )
}
