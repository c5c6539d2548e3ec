package com.zensaro.model

/**
 * Connection states of an appliance, declared in order from OFFLINE through CONNECTING to
 * CONNECTED.
 */
enum class ApplianceConnectivity {
    /**
     * The appliance is either not in range of the controlling device based on its advertising signals or, for
     * BR/EDR only devices, there is no established connection between the controlling device and the appliance.
     */
    OFFLINE,

    /**
     * The controlling device has a pending request to establish a connection to the appliance or is in the process of
     * discovering its services.
     */
    CONNECTING,

    /**
     * The provided appliance is connected to the controlling device.
     */
    CONNECTED,
}
