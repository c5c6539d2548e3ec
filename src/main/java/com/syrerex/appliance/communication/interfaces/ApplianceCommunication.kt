/*
 * Exposes an appliance's over-the-air info API through one required property.
 */
package com.syrerex.appliance.communication.interfaces

interface ApplianceCommunication {

    val otaInfoApi: OtaInfoApi
}
