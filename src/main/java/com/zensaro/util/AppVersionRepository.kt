/*
 * Contract for reading the app's version name as a string.
 */
package com.zensaro.util

interface AppVersionRepository {
    val versionName: String
}
