/*
 * Pairs a Unix socket path with a timeout in milliseconds. Two factories build the Bluetooth and
 * command socket settings, and each uses a 3-second timeout.
 */
package com.syrerex.sdk.cloud.unix

internal data class UnixSocketConfig(
    val socketPath: String,
    val timeoutMs: Int,
) {
    companion object {

        /**
         * Each call returns a new instance.
         */
        fun bluetoothConfig(): UnixSocketConfig = UnixSocketConfig(
            socketPath = "/data/juneOS2/appliancemanager-bluetooth.sock",
            timeoutMs = 3_000,
        )

        fun commandConfig(): UnixSocketConfig = UnixSocketConfig(
            socketPath = "/data/juneOS2/appliancemanager-command.sock",
            timeoutMs = 3_000,
        )
    }
}
