/*
 * Stores log data in per-launch span directories and contributes it to reports. Base operations
 * are set up only while the logs feature check passes. A features-fetched event re-runs that check
 * and either sets up the store or clears its batcher with a ClearPolicy. Report submission runs as
 * a task that reads the selected spans into a JSON array and writes the array's string into the
 * report through f1.
 */
package app.logs

import app.dorvatra.Event
import app.executor.OrderedExecutor
import app.platform.Logger
import app.extensions.getOrFallback
import app.extensions.logFailure
import app.platform.LimitApplier
import app.screenshot.state.ErrorReporter
import app.storage.ClearPolicy
import app.storage.DirectoryFactory
import app.storage.JsonArrayBuffer
import app.storage.SpanDirectory
import app.storage.SpanSelector
import com.instabug.library.model.State
import java.util.concurrent.Future
import org.json.JSONArray

/**
 * Backs the log storage
 */
class LogsStore(
    executor: OrderedExecutor,
    batcher: EventBuffer
) : DataStore(executor, batcher), EventListener, StateSubmitter {
    /**
     * Maps each launch directory to its logs span directory; handed to the parent store through
     * getBufferFactory.
     */
    private val spanDirectory = DirectoryFactory<LaunchDirectory, SpanDirectory> { launchDirectory -> launchDirectory.getIbgLogs() }
    override fun getBufferFactory(): DirectoryFactory<LaunchDirectory, SpanDirectory> = spanDirectory

    override fun getExecutorName(): String {
        return "dh-ibg-logs-store-exec"
    }

    /**
     *  Get the string name that identifies the store, to be used in logs
     */
    override fun getStoreName(): String {
        return "IBG logs"
    }

    /**
     * Gating here covers both direct setup calls and the features-fetched path, so base setup is
     * skipped while the feature is off.
     */
    override fun setupOperations() {
        if (isFeatureEnabled()) {
            super.setupOperations()
        }
    }

    companion object {
        /**
         * Pairs a fixed 1000 with the supplied applier; this factory needs no store instance.
         */
        fun create(limitsApplier: LimitApplier): BatchingLimiter {
            return BatchingLimiter(1000, limitsApplier)
        }
    }

    /**
     * Determines whether the store should be handling feature state changes
     */
    private fun isFeatureEnabled(): Boolean {
        return ErrorReporter.isFeatureEnabled("INSTABUG_LOGS")
    }

    override fun submit(
        report: State,
        spanSelector: SpanSelector
    ): Future<*>? {
        // The Future's task yields a Boolean. It is true once the report field is written, and
        // false from getOrFallback if reading spans or writing the report throws.
        return submit {
            return@submit runCatching {
                Logger.b("[Hub] ${getStoreName()} is being asked to contribute to report")
                // contribute to report
                val result =
                    operateOnSpans(JsonArrayBuffer(), spanSelector) as JSONArray?
                if (result != null) {
                    Logger.h("[Hub] Found " + result.length() + " logs in " + getStoreName() + " for report contribution")
                    report.f1(result.toString())
                } else {
                    Logger.b(
                        "[Hub] Contribution from " + getStoreName() + " to report produced null, falling back to default."
                    )
                    // Writes an empty JSON array string so the report field is still set when the
                    // span read returns null.
                    report.f1(JSONArray().toString())
                }

                true
            }.getOrFallback(false, "[Hub] " + getStoreName() + " store wasn't able to contribute to report.")
        }
    }

    override fun register(event: Event) {
        // Handling runs through execute on the store executor. Only FeaturesFetchedEvent triggers
        // work; any other event is just logged.
        execute {
            Logger.b("[Hub] " + getStoreName() + " data store received event " + event)
            if (event is Event.FeaturesFetchedEvent) {
                invokeInformFeaturesState()
            }
        }
    }

    private fun invokeInformFeaturesState() {
        // Failures in setup or clearing are logged and not rethrown, so they do not escape the
        // event task.
        runCatching {
            if (isFeatureEnabled()) {
                Logger.h("[Hub] " + getStoreName() + "feature is enabled, initializing")
                setupOperations()
            } else {
                Logger.h("[Hub] " + getStoreName() + " feature is disabled, deleting ...")
                executeBatch(getBatcher(), ClearPolicy())
            }
        }.logFailure("[Hub] Error while handing " + getStoreName() + " feature state changes.")
    }
}
