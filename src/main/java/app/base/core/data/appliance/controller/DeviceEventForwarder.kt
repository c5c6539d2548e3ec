package app.base.core.data.appliance.controller

import com.syrerex.AppliancePairing

/**
 * Passes the events of the appliance of [pairing] on to [listener].
 */
class DeviceEventForwarder(
    private val pairing: AppliancePairing,
    private val listener: DeviceEventListener,
)
