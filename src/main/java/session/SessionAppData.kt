package session

import app.sessions3.AppInfoProvider

/**
 * Represents the attributes of a Session that are related to the Application itself.
 * Here are the following attributes:
 *
 *  `os`: The OS
 *  `de`: The device
 *  `av`: The app version
 *  `sv`: The SDK version
 *  `at`: The app token
 *  `lc`: The locale
 *  `sz`: The screen size
 *
 */
data class SessionAppData(
    val appToken: String?,
    val os: String,
    val device: String,
    val appVersion: String?,
    val sdkVersion: String?,
    val locale: String?,
    val screenSize: String?
) {

    /**
     * os and device are always written. The other keys are added only when non-null, so a missing
     * value leaves no key rather than a null entry.
     */
    fun addFields(map: MutableMap<String, Any>): MutableMap<String, Any> {
        map["os"] = os
        map["de"] = device
        appVersion?.let { map["av"] = it }
        sdkVersion?.let { map["sv"] = it }
        appToken?.let { map["at"] = it }
        locale?.let { map["lc"] = it }
        screenSize?.let { map["sz"] = it }
        return map
    }

    companion object Factory {
        fun create(dataProvider: AppInfoProvider): SessionAppData {
            return SessionAppData(
                os = dataProvider.os,
                appVersion = dataProvider.appVersion,
                device = dataProvider.deviceId,
                appToken = dataProvider.appToken,
                sdkVersion = dataProvider.sdkVersion,
                locale = dataProvider.platform,
                screenSize = dataProvider.bundleId,
            )
        }
    }

}
