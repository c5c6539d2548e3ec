/*
 * Exposes the version name directly and fetches the version code through a suspending call.
 */
package com.zensaro

interface BuildProperties {
    val versionName: String
    suspend fun fetchVersionCode(): Number
}
