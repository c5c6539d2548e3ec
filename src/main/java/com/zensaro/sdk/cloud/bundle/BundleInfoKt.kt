/*
 * Builds a BundleId from bundle info or a catalog entry in the same order: content id, bundle
 * version, content version.
 */
package com.zensaro.sdk.cloud.bundle

import com.zensaro.model.BundleId
import com.zensaro.sdk.cloud.models.CookPresetsCatalog

internal fun BundleInfo.toBundleId(): BundleId = BundleId(
    contentId,
    bundleVersion,
    contentVersion
)

internal fun CookPresetsCatalog.Entry.toBundleId(): BundleId = BundleId(
    contentId,
    bundleVersion,
    contentVersion
)
