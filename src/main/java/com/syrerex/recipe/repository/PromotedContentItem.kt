package com.syrerex.recipe.repository

import com.syrerex.directus.DirectusClient
import com.syrerex.recipe.graphql.GetPromotedContentQuery

sealed class PromotedContentItem {
    /**
     * Sealed, so a when over its subtypes needs no else branch.
     */
    abstract val id: String?
    abstract val renderType: String?
    abstract val videoUrl: String?
    abstract val imageUrl: String?
    abstract val title: String?
    abstract val headline: String?
    abstract val tagline: String?
    abstract val supportedModels: List<String>?
}

/**
 * A null or unknown renderType yields null, so callers must skip such items.
 */
fun GetPromotedContentQuery.Promoted_content_item.toPromotedContentItem(): PromotedContentItem? =
    when (render_type) {
        "recipe" -> {
            // A missing recipe becomes an empty id, which keeps RecipePromotedContentItem.recipeId
            // non-null.
            val recipeId = recipe?.id ?: ""
            // Without own media the item falls back to the linked recipe's media
            val imageUrl = image?.id?.let {
                "${DirectusClient.getAssetsRelativeUrl()}/$it"
            } ?: "${DirectusClient.getAssetsRelativeUrl()}/${recipe?.image?.id}"
            // If neither the item nor the recipe has a video, videoUrl is null.
            val videoUrl = video?.id?.let {
                "${DirectusClient.getAssetsRelativeUrl()}/$it"
            } ?: recipe?.video?.id?.let { "${DirectusClient.getAssetsRelativeUrl()}/$it" }

            // supportedModels drops null devices and devices without a model, and is null only
            // when the device list is null.
            RecipePromotedContentItem(
                id = id,
                renderType = render_type,
                recipeId = recipeId,
                videoUrl = videoUrl,
                imageUrl = imageUrl,
                title = title,
                headline = headline,
                tagline = tagline,
                supportedModels = weber_connect_devices?.mapNotNull { it?.weber_connect_devices_id?.device_model }
            )
        }

        "collection" -> {
            // As in the recipe branch, a missing collection gives an empty id, a "/null" image URL
            // results when both sides lack an image, and videoUrl is null when both lack a video.
            val collectionId = collection?.id ?: ""
            // Without own media the item falls back to the linked collection's media
            val imageUrl = image?.id?.let {
                "${DirectusClient.getAssetsRelativeUrl()}/$it"
            } ?: "${DirectusClient.getAssetsRelativeUrl()}/${collection?.image?.id}"
            val videoUrl = video?.id?.let {
                "${DirectusClient.getAssetsRelativeUrl()}/$it"
            } ?: collection?.video?.id?.let { "${DirectusClient.getAssetsRelativeUrl()}/$it" }

            CollectionPromotedContentItem(
                id = id,
                renderType = render_type,
                collectionId = collectionId,
                videoUrl = videoUrl,
                imageUrl = imageUrl,
                title = title,
                headline = headline,
                tagline = tagline,
                supportedModels = weber_connect_devices?.mapNotNull { it?.weber_connect_devices_id?.device_model }
            )
        }

        "email_capture" -> {

            // There is no fallback here, so a missing image still gives a URL ending in "/null",
            // and a missing video gives a null videoUrl.
            val imageUrl = "${DirectusClient.getAssetsRelativeUrl()}/${image?.id}"

            val videoUrl = video?.id?.let { "${DirectusClient.getAssetsRelativeUrl()}/$it" }

            EmailCapturePromotedContentItem(
                id = id,
                renderType = render_type,
                videoUrl = videoUrl,
                imageUrl = imageUrl,
                title = title,
                headline = headline,
                tagline = tagline,
                supportedModels = weber_connect_devices?.mapNotNull { it?.weber_connect_devices_id?.device_model }
            )
        }

        "url" -> {
            // A missing link becomes an empty string.
            val url = url ?: ""

            val imageUrl = "${DirectusClient.getAssetsRelativeUrl()}/${image?.id}"

            val videoUrl = video?.id?.let { "${DirectusClient.getAssetsRelativeUrl()}/$it" }

            UrlPromotedContentItem(
                id = id,
                renderType = render_type,
                url = url,
                videoUrl = videoUrl,
                imageUrl = imageUrl,
                title = title,
                headline = headline,
                tagline = tagline,
                supportedModels = weber_connect_devices?.mapNotNull { it?.weber_connect_devices_id?.device_model }
            )
        }

        else -> null
    }
