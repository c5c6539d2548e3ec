/*
 * Describes this Android client for registration: fixed type and platform strings, the device SDK
 * level, the given app version and country, and the locale language.
 */
package com.syrerex.sdk.cloud.models

import android.os.Build
import java.util.Locale

data class ServerRegistration(
    val type: String,
    val platform: String,
    val platformVersion: String,
    val version: String,
    val country: String,
    val language: String
) {
    companion object {
        fun create(appVersion: String, country: String): ServerRegistration {
            return ServerRegistration(
                type = "companion",
                platform = "android",
                platformVersion = Build.VERSION.SDK_INT.toString(),
                version = appVersion,
                country = country,
                language = systemLanguage
            )
        }

        /**
         * Read fresh on every access, so each create call uses the current default locale.
         */
        val systemLanguage: String
            get() = Locale.getDefault().language
    }
}
