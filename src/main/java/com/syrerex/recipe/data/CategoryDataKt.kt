/*
 * Converts a nullable categories query collection into CategoryData items. Any subcollection
 * lacking an id, a PNG image id or a first translation title is dropped. Image ids become URLs by
 * appending "/" and the id to DirectusClient.getAssetsRelativeUrl().
 */
package com.syrerex.recipe.data

import com.syrerex.directus.DirectusClient
import com.syrerex.recipe.graphql.GetCategoriesQuery

/**
 * A null receiver or a null subcollections list yields an empty list.
 */
internal fun GetCategoriesQuery.Collection?.toCategoryDataList(): List<CategoryData> {
    return this?.subcollections
        ?.mapNotNull { subcollection ->
            subcollection?.let {
                val categoryId = it.subcollection?.id
                val categoryImagePng = subcollection.subcollection?.category_image_png?.id
                val categoryImageSvg = subcollection.subcollection?.category_image_svg?.id
                val categoryNameStr = subcollection.subcollection?.translations?.firstOrNull()?.title
                val categorySlug = it.subcollection?.slug

                // The SVG image and slug are optional, so entries missing only those are kept with
                // nulls.
                if (categoryId != null && categoryImagePng != null && categoryNameStr != null ) {
                    CategoryData(
                        id = categoryId,
                        imageUrl = DirectusClient.getAssetsRelativeUrl() + "/$categoryImagePng",
                        svgImageUrl = categoryImageSvg?.run { DirectusClient.getAssetsRelativeUrl() + "/$categoryImageSvg" },
                        categoryName = categoryNameStr,
                        categorySlug = categorySlug
                    )
                } else null
            }
        } ?: emptyList()
}
