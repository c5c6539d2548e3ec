package app.lifecycle2

import app.extensions.prefixedMessage
import app.platform.LimitApplier
import app.platform.Logger
import app.replay.SessionReplayStoreProvider
import app.screenshot.state.ErrorReporter
import app.usersteps.UserStep
import java.util.ArrayList
import java.util.Collections

internal class UserSteps(
    steps: MutableList<UserStep>? = null,
    private val limitProvider: LimitApplier? = null,
) : SessionReplayStoreProvider, ItemSource {

    /**
     * Initial capacity uses the limit at construction time. A caller's list is wrapped, not
     * copied.
     */
    private val steps = Collections.synchronizedList(steps ?: ArrayList(limit))

    /**
     * Current limit for user steps size.
     * Apply with the dynamic limits applier if provided, otherwise use the default limit of 100.
     *
     * @see LimitApplier
     */
    private val limit: Int
        get() = limitProvider?.scaleInt(100) ?: 100

    override fun invoke(log: Any?) {
        // This cast is outside runCatching, so a non-UserStep log throws to the caller.
        val userStep = log as UserStep

        // remove first user step to keep user level always less than limit
        val steps = steps

        runCatching {
            // One step is dropped per add: at limit 100 a full list stays at 100, and a lowered
            // limit never shrinks a longer list.
            if (steps.size >= limit) {
                steps.removeAt(0)
            }
        }.onFailure {
            val message = prefixedMessage("Error while removing step from user steps", it)
            ErrorReporter.reportError(it, message)
            Logger.logError("IBG-Core", message, it)
        }

        // Add the new user step.
        runCatching {
            steps.add(userStep)
        }.onFailure {
            val message = prefixedMessage("Error while adding step to user steps", it)
            ErrorReporter.reportError(it, message)
            Logger.logError("IBG-Core", message, it)
        }
    }

    /**
     * Returns a copy. Any failure while copying yields an empty list.
     */
    override fun getItems(): List<UserStep> = runCatching {
        steps.toList()
    }.onFailure {
        val message = prefixedMessage("Error while getting user steps: ", it)
        ErrorReporter.reportError(it, message)
        Logger.logError("IBG-Core", message, it)
    }.getOrDefault(emptyList())
}
