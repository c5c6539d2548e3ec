@file:JvmName("NetworkTypeRepositoryKt")

package com.syrerex.connectivity

import android.net.NetworkCapabilities

internal fun NetworkCapabilities.toNetworkType(): NetworkType {
    // Order matters: a network with several transports takes the first match, so Ethernet beats
    // WiFi and WiFi beats cellular.
    return when {
        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
            // This means the device has a network connection via Ethernet.
            NetworkType.ETHERNET
        }
        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
            // This means the device has a network connection via WiFi (aka WLAN).
            NetworkType.WIFI
        }
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            // This means the device has a network connection through a mobile carrier.
            NetworkType.CELLULAR
        }
        else -> {
            // Any other transport, such as Bluetooth, lands here.
            NetworkType.UNKNOWN
        }
    }
}
