/*
 * Finds localized resource files inside a bundle by building an ordered list of candidate
 * directories: base, then language-only, then language-and-country. It then keeps only the
 * directories that contain the requested file. getFile takes the most specific match, while
 * getStrings merges every matching default.strings so that later, more specific files override
 * earlier keys.
 */
package com.zensaro.sdk.cloud.bundle

import com.zensaro.model.BundleId
import java.io.File
import java.util.Locale

/**
 * Returns the last existing file in getResourceDirs order, or null when the bundle holds no such
 * file.
 */
fun BundleInventory.getFile(fileName: String, bundleId: BundleId, locale: Locale? = null): File? {
    return getResourceFiles(fileName, bundleId, locale).lastOrNull()
}

/** Base resources first, then the language-only directory, then the language-and-country directory. */
private fun BundleInventory.getResourceDirs(bundleId: BundleId, locale: Locale? = null): List<File> {
    // Each directory name has underscores turned into hyphens and is read as a language tag, e.g.
    // "pt_BR.lproj" becomes "pt_BR" and then "pt-BR". The lazy sequence is walked again by each
    // firstOrNull below.
    val bundleLocales = bundleDir(bundleId).walkTopDown()
        .filter { it.isDirectory }
        .map { dir -> Locale.forLanguageTag(dir.nameWithoutExtension.replace("_", "-")) to dir }

    // The order matters because callers treat later entries as overriding earlier ones. The
    // language-only match requires a blank country.
    return listOf(
        bundleFile(bundleId, "Base.lproj"),
        if (locale?.language != null) bundleLocales.firstOrNull { (locale2, _) -> locale2.language == locale.language && locale2.country.isNullOrBlank() }?.second else null,
        if (locale?.language != null && locale.country != null) bundleLocales.firstOrNull { (locale2, _) -> locale2.language == locale.language && locale2.country == locale.country }?.second else null
    ).filterNotNull()
}

private fun BundleInventory.getResourceFiles(fileName: String, bundleId: BundleId, locale: Locale? = null): List<File> {
    return getResourceDirs(bundleId, locale).map { File(it, fileName) }.filter { it.isFile }
}

fun BundleInventory.getStrings(bundleId: BundleId, locale: Locale? = null): Map<String, String> {
    val strings = mutableMapOf<String, String>()
    // Applying putAll in list order lets a language-and-country value replace the same key from
    // Base. Files that fail to parse yield null and are skipped.
    getResourceFiles("default.strings", bundleId, locale).mapNotNull { BundleTextResourceParser.parseFile(it) }.forEach { strings.putAll(it) }
    return strings
}
