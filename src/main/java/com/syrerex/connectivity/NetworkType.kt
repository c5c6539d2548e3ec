/*
 * Kinds of network connection, each paired with the lowercase string it reports.
 */
package com.syrerex.connectivity

enum class NetworkType(val analyticsString: String) {
    UNKNOWN("unknown"),
    CELLULAR("cellular"),
    WIFI("wifi"),
    ETHERNET("ethernet"),
}
