/*
 * Holds a grill model's fields selected by a GraphQL fragment, with each nested object wrapped as
 * its __typename plus another fragment's data type.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class DirectusGrillModel(
  val id: String,
  val display_name: String?,
  val short_name: String?,
  val model: String?,
  val color: String?,
  val weber_connect_device: Weber_connect_device?,
  val product_image: Product_image?,
  val small_image: Small_image?,
  val cropped_thumbnail: Cropped_thumbnail?,
  val onboarding_content: List<Onboarding_content?>?
) : Fragment.Data {
  data class Weber_connect_device(
    val __typename: String,
    val directusWeberConnectDevice: DirectusWeberConnectDevice
  )

  /**
   * Product_image, Small_image and Cropped_thumbnail share one shape but are distinct types, so
   * none can be passed where another is expected.
   */
  data class Product_image(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  )

  data class Small_image(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  )

  data class Cropped_thumbnail(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  )

  /**
   * The list, each entry and its id are all nullable, so readers unwrap three levels.
   */
  data class Onboarding_content(
    val onboarding_content_id: Onboarding_content_id?
  )

  data class Onboarding_content_id(
    val __typename: String,
    val directusOnboardingContent: DirectusOnboardingContent
  )
}
