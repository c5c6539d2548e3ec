/*
 * Supplies the build's version string, either directly or through a suspending load.
 */
package com.syrerex

interface BuildProperties {

    val version: String

    suspend fun load(): String
}
