/*
 * Pairs a socket path with a timeout in milliseconds; the companion builds two preset configs anew
 * on each access.
 */
package com.zensaro.sdk.cloud.unix

data class UnixSocketConfig(
    val socketPath: String,
    val timeoutMs: Int
) {
    companion object {
        val bluetoothConfig: UnixSocketConfig
            get() = UnixSocketConfig("/data/juneOS2/appliancemanager-bluetooth.sock", 3000)
        val commandConfig: UnixSocketConfig
            get() = UnixSocketConfig("/data/juneOS2/appliancemanager-command.sock", 3000)
    }
}
