/*
 * Turns a UI resource stub into a concrete text, image or video resource chosen by its MIME type,
 * reading bundle contents from the inventory. Text comes from the bundle's string table keyed by
 * resourceId. Images and videos prefer the stub's own URL and otherwise fall back to a bundle file
 * converted to a file URI. A missing string, missing file or unknown type yields null.
 */
package com.zensaro.sdk.cloud.models

import com.zensaro.model.UiResource
import com.zensaro.model.UiResourceStub
import com.zensaro.sdk.cloud.bundle.BundleFood
import com.zensaro.sdk.cloud.bundle.BundleInventory
import com.zensaro.sdk.cloud.bundle.getFile
import com.zensaro.sdk.cloud.bundle.getStrings
import java.io.File
import java.util.Locale
import rw.w0

internal fun UiResourceStub.resolve(inventory: BundleInventory, locale: Locale? = null): UiResource? =
    when (BundleFood.Resource.Type.fromMimeType(resourceMimeType)) {
        BundleFood.Resource.Type.TEXT -> {
            val strings = inventory.getStrings(bundleId, locale)
            val text = strings[resourceId]
            text?.let { UiResource.Text(this, text) }
        }

        BundleFood.Resource.Type.IMAGE -> {
            // Images pass resourceId through w0 with a Base.lproj/ argument before the file
            // lookup, while the video branch below uses the id unchanged.
            val url = resourceUrl ?: run {
                inventory.getFile(
                    resourceId = resourceId.w0("Base.lproj/"),
                    bundleId = bundleId,
                    locale = locale
                )?.fileToUri()
            }
            url?.let { UiResource.Image(this, url) }
        }

        BundleFood.Resource.Type.VIDEO -> {
            val url = resourceUrl ?: run {
                inventory.getFile(
                    resourceId = resourceId,
                    bundleId = bundleId,
                    locale = locale
                )?.fileToUri()
            }
            url?.let { UiResource.Video(this, url) }
        }

        BundleFood.Resource.Type.UNKNOWN -> null
    }

private fun File.fileToUri(): String {
    // toASCIIString percent-encodes any non-ASCII characters, so the returned URI string is pure
    // ASCII.
    return toURI().toASCIIString()
}
