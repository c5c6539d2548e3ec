/*
 * Holds a grill-mode temperature range fragment: a required temperature_limit, an optional
 * burner_mask and image, and nullable translations whose title, unlike GrillModeInstruction's, is
 * non-null.
 */
package com.syrerex.recipe.graphql.fragment

import com.apollographql.apollo.api.Fragment

data class GrillModeTemperatureRange(
    val temperature_limit: Int,
    val burner_mask: Int?,
    val image: Image?,
    val translations: List<Translation?>?
) : Fragment.Data {
    data class Image(
        val __typename: String,
        val directusAssetReference: DirectusAssetReference
    )

    data class Translation(
        val languages_code: Languages_code?,
        val title: String
    )

    data class Languages_code(
        val code: String
    )
}
