/*
 * Exposes one integer message version for whatever holds it.
 */
package com.syrerex.version

interface MessageVersion {
    val version: Int
}
