/*
 * Exposes the OTA API that each appliance communication implementation must provide.
 */
package com.zensaro.appliance.communication.interfaces

interface ApplianceCommunication {
    val otaInfoApi: OtaInfoApi
}
