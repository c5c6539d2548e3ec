package app.repro

import app.feedback.ReproModesListener

/**
 * Adds reset and configuration callbacks to repro mode events.
 */
internal interface ReproRuntimeListener : ReproModesListener {
    fun onReproReset()

    fun onConfigurationsReceived(crashConfigs: String?)
}
