/*
 * Satisfies LocalApplianceConfig with fixed values. baseUrl, authToken and deviceId each return a
 * private constant that the class never changes.
 */
package com.syrerex.companion.app

import com.syrerex.appliance.LocalApplianceConfig

class NotLocalApplianceConfig : LocalApplianceConfig {
    private val firstValue: String = ""
    private val secondValue: String = ""
    private val thirdValue: String = ""
    private val id: String = ""

    override val baseUrl: String
        get() = firstValue

    override val authToken: String
        get() = secondValue

    override val deviceId: String
        get() = id
}
