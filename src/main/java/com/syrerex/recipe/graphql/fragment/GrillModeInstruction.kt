/*
 * Holds the grill-mode instruction fragment data: an optional image and video, each carrying its
 * type name and a nested DirectusAssetReference, plus an optional list of per-language
 * translations whose entries may be null.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class GrillModeInstruction(
    val image: Image?,
    val video: Video?,
    val translations: List<Translation?>?
) : Fragment.Data {
    data class Image(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Video(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Translation(
        val languages_code: Languages_code?,
        val title: String?,
        val instruction: String?
    )

    data class Languages_code(
        val code: String
    )
}
