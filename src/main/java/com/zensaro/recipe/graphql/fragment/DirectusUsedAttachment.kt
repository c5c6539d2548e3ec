/*
 * Holds one used attachment as nested immutable values. These are an id, an adhoc flag, optional
 * quantity and note texts, and an optional attachment whose translations and media lead down to a
 * DirectusAssetReference.
 */
package com.zensaro.recipe.graphql.fragment

import q6.w_2

data class DirectusUsedAttachment(
  val id: String,
  val adhoc: Boolean,
  val translations: List<Translation>?,
  val attachment: Attachment?
) : w_2.a_2 {

  data class Translation(
    val quantity: String?,
    val note: String?
  )

  data class Attachment(
    val id: String,
    val identifier: String?,
    val type: String?,
    val translations: List<Translation1>?,
    val media: List<Medium>?
  )

  data class Translation1(
    val name: String?,
    val description: String?
  )

  data class Medium(
    val directus_files_id: Directus_files_id?
  )

  /**
   * Keeps __typename next to the embedded DirectusAssetReference, which the reading code fills
   * from the same object.
   */
  data class Directus_files_id(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference
  )
}
