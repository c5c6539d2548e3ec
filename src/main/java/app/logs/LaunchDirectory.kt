package app.logs

import app.storage.SpanDirectory

/**
 * Represents the directory of a single launch inside the hub directory.
 */
internal class LaunchDirectory(
    parent: HubDirectory,
    private val launchId: String
) : SpanDirectory(parent, launchId) {

    /**
     * Each call returns a new SpanDirectory for the fixed ibg-logs name.
     */
    fun getIbgLogs() = SpanDirectory(this, "ibg-logs")

    fun getNetworkLogs() = SpanDirectory(this, "network-logs")

}
