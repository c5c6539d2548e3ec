/*
 * Maps NetworkCapabilities to NetworkType, checking ethernet, then Wi-Fi, then cellular; a network
 * with several transports takes the first match, and none gives UNKNOWN.
 */
@file:JvmName("NetworkTypeRepositoryKt")

package com.zensaro.connectivity

import android.net.NetworkCapabilities
import com.syrerex.connectivity.NetworkType

fun NetworkCapabilities.toNetworkType() =
    when {
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
        else -> NetworkType.UNKNOWN
    }
