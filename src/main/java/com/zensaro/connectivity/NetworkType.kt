/*
 * Network categories, each carrying the lowercase string reported for analytics.
 */
package com.zensaro.connectivity

/**
 * Categories of networks.
 */
enum class NetworkType(val analyticsString: String) {
    UNKNOWN("unknown"),
    CELLULAR("cellular"),
    WIFI("wifi"),
    ETHERNET("ethernet")
}
