/*
 * Locates a resource within a bundle by id, MIME type and optional URL.
 */
package com.zensaro.model

data class UiResourceStub(val bundleId: BundleId,
                          val resourceId: String,
                          val resourceMimeType: String,
                          val resourceUrl: String? = null)
