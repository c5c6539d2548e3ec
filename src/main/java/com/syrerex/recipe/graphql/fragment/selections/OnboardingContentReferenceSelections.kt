/*
 * Declares the selections for an onboarding content record: its id and title, a language-filtered
 * section title, its supported countries, and a sorted list of instructions with image, video and
 * localised text. Small private lists are composed bottom-up into the public selections list.
 * Media go through ApplianceInfoAssetReferenceSelections rather than the Directus asset fragment
 * used by the grill and step selections. Both translation filters read the same languageCode
 * variable, so the content and its instructions are localised to one language.
 */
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
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Lists are built once on first access, in declaration order, so each helper sits above its users.
 */
object OnboardingContentReferenceSelections {

  /**
   * The only field read from a content translation; unlike other translation selections here, no
   * language code is selected back.
   */
  private val sectionTitleSelections = listOf(
      CompiledField.Builder("section_title", GraphQLString.type).build()
  )

  private val countryNameCodeSelections = listOf(
      CompiledField.Builder("name", GraphQLString.type).build(),
      CompiledField.Builder("code", GraphQLString.type).build()
  )

  /**
   * Each supported_countries element is a junction row linking one country through countries_id,
   * from which only the nullable name and code are read.
   */
  private val supportedCountriesSelections = listOf(
      CompiledField.Builder("countries_id", Countries.type)
          .selections(countryNameCodeSelections)
          .build()
  )

  /**
   * Image and video use identical selections: __typename plus a directus_files fragment filled
   * from ApplianceInfoAssetReferenceSelections.
   */
  private val imageSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val videoSelections = listOf(
      CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
      CompiledFragment.Builder("directus_files", listOf("directus_files")).selections(ApplianceInfoAssetReferenceSelections.selections).build()
  )

  private val instructionTranslationSelections = listOf(
      CompiledField.Builder("instruction_title", GraphQLString.type).build(),
      CompiledField.Builder("description", GraphQLString.type).build()
  )

  /**
   * Fields of one onboarding instruction. Its translations filter has the same shape as the
   * content's: languageCode "fr" yields {languages_code: {code: {_eq: "fr"}}}, returning nullable
   * instruction_title and description.
   */
  private val onboardingInstructionSelections = listOf(
      CompiledField.Builder("image", Directus_files.type)
          .selections(imageSelections)
          .build(),
      CompiledField.Builder("video", Directus_files.type)
          .selections(videoSelections)
          .build(),
      CompiledField.Builder("translations", Onboarding_instructions_translations.type.list())
          .arguments(listOf(CompiledArgument.Builder(Onboarding_instructions.filterInput).value(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable(
              "languageCode"
          ))))).build()))
          .selections(instructionTranslationSelections)
          .build()
  )

  /**
   * Each element of the instruction list is a junction row. The instruction it reaches through
   * onboarding_instructions_id may be null.
   */
  private val instructionSelections = listOf(
      CompiledField.Builder("onboarding_instructions_id", Onboarding_instructions.type)
          .selections(onboardingInstructionSelections)
          .build()
  )

  // Translations are filtered by the "languageCode" variable; instructions are ordered by "sort_order".
  val selections = listOf(
      CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
      CompiledField.Builder("title", GraphQLString.type).build(),
      CompiledField.Builder("translations", Onboarding_content_translations.type.list())
          .arguments(listOf(CompiledArgument.Builder(Onboarding_content.filterInput).value(mapOf("languages_code" to mapOf("code" to mapOf("_eq" to CompiledVariable(
              "languageCode"
          ))))).build()))
          .selections(sectionTitleSelections)
          .build(),
      CompiledField.Builder("supported_countries", Onboarding_content_countries.type.list())
          .selections(supportedCountriesSelections)
          .build(),
      CompiledField.Builder("instruction", Onboarding_content_onboarding_instructions.type.list())
          .arguments(listOf(CompiledArgument.Builder(Onboarding_content.sortInput).value(listOf("sort_order")).build()))
          .selections(instructionSelections)
          .build()
  )
}
