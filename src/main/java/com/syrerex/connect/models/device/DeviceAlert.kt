package com.syrerex.connect.models.device

/**
 * An alert a device sends as a push notification, as the app records it in the device's alert
 * history.
 */
enum class DeviceAlert {
    WhiskeyError,
    FlareUp,
    OverTemperature,
    ProbeDisconnected,
    Complete,
    ShutdownComplete,
    TemperatureReached,
    Warning,
    Unknown
}
