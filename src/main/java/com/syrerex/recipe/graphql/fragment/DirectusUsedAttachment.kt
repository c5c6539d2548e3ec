/*
 * Holds the typed result of an attachment-usage fragment: the usage id, the adhoc flag and
 * translated quantity and note, plus the attachment with its own translations and media files.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class DirectusUsedAttachment(
  val id: String,
  val adhoc: Boolean,
  val translations: List<Translation?>?,
  val attachment: Attachment?,
) : Fragment.Data {
  data class Translation(
    val quantity: String?,
    val note: String?,
  )

  data class Attachment(
    val id: String,
    val identifier: String?,
    val type: String?,
    val translations: List<Translation1?>?,
    val media: List<Medium?>?,
  )

  data class Translation1(
    val name: String?,
    val description: String?,
  )

  data class Medium(
    val directus_files_id: Directus_files_id?,
  )

  /**
   * Both properties are non-null, so every file entry carries its GraphQL type name and an asset
   * reference.
   */
  data class Directus_files_id(
    val __typename: String,
    val directusAssetReference: DirectusAssetReference,
  )
}
