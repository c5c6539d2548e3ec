/*
 * Holds one shared, mutable dark-theme flag, null until something assigns it.
 */
package com.syrerex.common.theme

internal object GlobalDarkTheme {
    var darkTheme: Boolean? = null
}
