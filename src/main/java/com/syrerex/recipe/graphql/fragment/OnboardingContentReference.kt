/*
 * Holds the parsed OnboardingContentReference fragment as immutable data classes that Apollo
 * treats as Fragment.Data. Only the top-level id is non-null, and every list may be null and may
 * contain null entries.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class OnboardingContentReference(
  val id: String,
  val title: String?,
  val translations: List<Translation?>?,
  val supported_countries: List<Supported_country?>?,
  val instruction: List<Instruction?>?,
) : Fragment.Data {
  data class Instruction(
    val onboarding_instructions_id: Onboarding_instructions_id?,
  )

  data class Onboarding_instructions_id(
    val image: Image?,
    val video: Video?,
    val translations: List<Translation1?>?,
  )

  /**
   * Video and Image each pair a __typename with the ApplianceInfoAssetReference fragment data.
   */
  data class Video(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  )

  /**
   * Holds instruction text and is separate from the top-level Translation, which carries only
   * section_title.
   */
  data class Translation1(
    val instruction_title: String?,
    val description: String?,
  )

  data class Image(
    val __typename: String,
    val applianceInfoAssetReference: ApplianceInfoAssetReference,
  )

  data class Supported_country(
    val countries_id: Countries_id?,
  )

  data class Countries_id(
    val name: String?,
    val code: String?,
  )

  data class Translation(
    val section_title: String?,
  )
}
