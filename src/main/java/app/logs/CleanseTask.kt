package app.logs

import app.extensions.logFailure
import app.listeners2.Action

/**
 * Represents Action wrapper that will cleanse the data hub
 */
internal class CleanseTask(private val controller: EventDispatcher) : Action {
    /**
     * flush only posts the work, so this catches posting failures; cleanse errors are logged by
     * the controller.
     */
    override fun invoke() {
        runCatching {
            controller.flush()
        }.logFailure("Error while cleansing data hub.")
    }
}
