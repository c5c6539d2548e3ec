/*
 * Fans one features response out to every configuration handler, in list order, so each handler
 * can apply its own part.
 */
package app.features

import app.di2.ConfigurationHandlerProvider
import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import org.json.JSONObject

internal class FeaturesResponseDispatcher(
    private val configurationHandlerProviders: List<ConfigurationHandlerProvider>
) : LimitListener {

    override fun apply(featuresResponse: JSONObject) {
        configurationHandlerProviders.forEach { configurationHandlerProvider ->
            runCatching { configurationHandlerProvider.provide()?.apply(featuresResponse) }
                .onFailure { throwable ->
                    val message = prefixedMessage(null, throwable)
                    // Failures are both sent to the error reporter and logged under the "IBG-Core"
                    // tag, with the same prefixed message.
                    ErrorReporter.reportError(throwable, message)
                    Logger.error("IBG-Core", message, throwable)
                }
        }
    }
}
