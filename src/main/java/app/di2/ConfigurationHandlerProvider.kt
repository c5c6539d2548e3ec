package app.di2

import app.features.LimitListener

/**
 * Supplies the handler for the features response, or null when there is none.
 */
interface ConfigurationHandlerProvider {
    fun provide(): LimitListener?
}
