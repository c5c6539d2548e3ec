/*
 * Maps one promoted-content entry from the GraphQL result to the matching PromotedContentItem
 * subclass, choosing the subclass by the render type string that g() returns. Each branch copies
 * the shared text fields, builds asset URLs by appending a slash and an id to the Directus
 * client's assets base, and reduces the supported-model list to plain strings. Render types that
 * are not recognised give null rather than an item.
 */
package com.zensaro.recipe.repository

import com.zensaro.directus.DirectusClient
import com.zensaro.recipe.graphql.GetPromotedContentQuery

fun GetPromotedContentQuery.Promoted_content_item.toPromotedContentItem(): PromotedContentItem? {
    // Matching is exact and case-sensitive, and a null render type falls through to else.
    when (g()) {
        "recipe" -> {
            val id = d()
            val renderType = g()
            // A missing recipe id becomes an empty string, because RecipePromotedContentItem needs
            // a non-null recipeId.
            val recipeId = f()?.d() ?: ""
            // The URL is the assets base, a slash and the image id, so base B with id 42 gives
            // B/42.
            val imageUrl = DirectusClient.instance.getAssetsRelativeUrl()
                .plus("/${e()?.a()}")
            val videoUrl = DirectusClient.instance.getAssetsRelativeUrl()
                .plus("/${n()?.a()}")
            val title = l()
            val headline = c()
            val tagline = k()
            // mapNotNull drops both null entries and entries whose nested value is null. A list of
            // three with one unresolved model therefore yields two strings, and a missing list
            // stays null.
            val supportedModels = o()?.mapNotNull {
                it?.a()?.a()
            }
            return RecipePromotedContentItem(
                id,
                renderType,
                recipeId,
                videoUrl,
                imageUrl,
                title,
                headline,
                tagline,
                supportedModels
            )
        }
        "collection" -> {
            val id = d()
            val renderType = g()
            // The id comes from the linked collection and is empty when either the link or its id
            // is absent.
            val collectionId = a()?.b() ?: ""
            // Without an own image or video, the item falls back to the collection's
            val imageUrl = e()?.a()?.let { imageId ->
                DirectusClient.instance.getAssetsRelativeUrl().plus("/${imageId}")
            } ?: DirectusClient.instance.getAssetsRelativeUrl().plus("/${a()?.c()?.a()}")
            // Works the same way as the image: the item's own video id wins, and otherwise the
            // linked collection's video id is used.
            val videoUrl = n()?.a()?.let { imageId ->
                DirectusClient.instance.getAssetsRelativeUrl().plus("/${imageId}")
            } ?: DirectusClient.instance.getAssetsRelativeUrl().plus("/${a()?.g()?.a()}")
            val title = l()
            val headline = c()
            val tagline = k()
            val supportedModels = o()?.mapNotNull {
                it?.a()?.a()
            }
            return CollectionPromotedContentItem(
                id,
                renderType,
                collectionId,
                videoUrl,
                imageUrl,
                title,
                headline,
                tagline,
                supportedModels
            )
        }
        "url" -> {
            val id = d()
            val renderType = g()
            // The value of m() is passed as the third constructor argument, and it is empty when
            // absent.
            val collectionId = m() ?: ""
            val imageUrl = DirectusClient.instance.getAssetsRelativeUrl()
                .plus("/${e()?.a()}")
            val videoUrl = DirectusClient.instance.getAssetsRelativeUrl()
                .plus("/${n()?.a()}")
            val title = l()
            val headline = c()
            val tagline = k()
            val supportedModels = o()?.mapNotNull {
                it?.a()?.a()
            }
            return UrlPromotedContentItem(
                id,
                renderType,
                collectionId,
                videoUrl,
                imageUrl,
                title,
                headline,
                tagline,
                supportedModels
            )
        }
        "email_capture" -> {
            // Email capture entries carry no target id, so only the shared fields are mapped.
            val id = d()
            val renderType = g()
            val imageUrl = DirectusClient.instance.getAssetsRelativeUrl()
                .plus("/${e()?.a()}")
            val videoUrl = DirectusClient.instance.getAssetsRelativeUrl()
                .plus("/${n()?.a()}")
            val title = l()
            val headline = c()
            val tagline = k()
            val supportedModels = o()?.mapNotNull {
                it?.a()?.a()
            }
            return EmailCapturePromotedContentItem(
                id,
                renderType,
                videoUrl,
                imageUrl,
                title,
                headline,
                tagline,
                supportedModels
            )
        }
        else -> {
            // Render types that are not recognised produce no item.
            return null
        }
    }
}
