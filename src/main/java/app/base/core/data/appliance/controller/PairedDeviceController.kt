package app.base.core.data.appliance.controller

import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import kotlinx.coroutines.CoroutineScope

/**
 * The controller of a paired appliance: the SDK's [controller] for the appliance of [pairing],
 * whose events go to [forwarder].
 */
class PairedDeviceController(
    private val scope: CoroutineScope,
    override val controller: ApplianceController,
    private val pairing: AppliancePairing,
    private val forwarder: DeviceEventForwarder,
) : DeviceController {
    override val deviceId: String = pairing.id
}
