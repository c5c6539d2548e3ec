/*
 * Builds the paths of a bundle directory's info.json and its _meta/manifest.json using the
 * platform separator.
 */
package com.zensaro.sdk.cloud.bundle

import java.io.File

internal object BundleHelper {
    private val manifestPath = "_meta" + File.separator + "manifest.json" 

    fun infoFileOf(bundleDir: File): File = File(bundleDir, "info.json")
    fun manifestFileOf(bundleDir: File): File = File(bundleDir, manifestPath)
}
