/*
 * Holds the OtaInfoApi instance handed in at construction as this ApplianceCommunication's OTA
 * interface.
 */
package com.zensaro.companion.appliance.communication.impl

import com.zensaro.appliance.communication.interfaces.ApplianceCommunication
import com.zensaro.appliance.communication.interfaces.OtaInfoApi

internal class CompanionApplianceCommunication(
    override val otaInfoApi: OtaInfoApi,
) : ApplianceCommunication
