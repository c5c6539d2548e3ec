/*
 * Implementers expose a single integer message version number.
 */
package com.zensaro.version

interface MessageVersion {
    val version: Int
}
