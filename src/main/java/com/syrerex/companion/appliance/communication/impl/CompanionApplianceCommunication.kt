/*
 * Implements ApplianceCommunication by exposing the OtaInfoApi it is constructed with as its
 * otaInfoApi property.
 */
package com.syrerex.companion.appliance.communication.impl

import com.syrerex.appliance.communication.interfaces.ApplianceCommunication
import com.syrerex.appliance.communication.interfaces.OtaInfoApi

class CompanionApplianceCommunication(
    override val otaInfoApi: OtaInfoApi,
) : ApplianceCommunication
