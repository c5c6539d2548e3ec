package app.base.core.data.appliance.controller

import com.syrerex.ApplianceController

/**
 * The app's controller of one paired device, found by the device's id, over the SDK's [controller].
 */
interface DeviceController {
    val deviceId: String
    val controller: ApplianceController
}
