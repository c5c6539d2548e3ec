/*
 * Assembles ApplianceStatuses for the grill mode screen from raw connection, fuel and signal
 * inputs, clearing the connection-dependent fields and filling in unknown defaults. The socket
 * state is only logged at verbose level and never reaches the result. Fuel percent and fuel type
 * fall back to their Unknown values when absent.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.WebSocketConnectionState
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.util.isBluetoothProbe

object ApplianceStatusesCreator {

    private val log: KmLog = logging("GrillModeViewModel")

    fun create(
        connectivity: ApplianceConnectivity,
        cloudStatus: CloudConnStatus?,
        remoteReady: Boolean?,
        connected: Boolean,
        wifiStatus: WifiConnectionStatus?,
        fuelPercent: FuelPercent?,
        signalStrength: Int?,
        capabilities: ApplianceController.ApplianceCapabilities?,
        socketState: WebSocketConnectionState,
    ): ApplianceStatuses {

        log.v {
            "remoteCommunicationStatus: $socketState"
        }

        // Wi-Fi and cloud statuses only apply while connected
        val wifiStatus = if (connected) wifiStatus else null
        // These locals shadow the parameters, so the constructor below receives the cleared
        // values. For example, connected = false with a known Wi-Fi status still passes null.
        val cloudStatus = if (connected) cloudStatus else null

        return ApplianceStatuses(
            connectivity,
            wifiStatus,
            cloudStatus,
            fuelPercent ?: FuelPercent.Unknown,
            signalStrength,
            remoteReady,
            capabilities?.fuelType ?: FuelType.UNKNOWN,
            capabilities.isBluetoothProbe
        )
    }
}
