/*
 * Accepts events with a non-blank key and a positive count; keys count as enabled only if listed,
 * and null features enables none.
 */
package app.zennonor

import app.events.SdkEvent
import features.FeatureFlags

class SdkEventFilter(private val configs: FeatureFlags) {

    fun isValidEvent(event: SdkEvent): Boolean =
        event.key.isNotBlank() && event.count > 0

    fun isKeyEnabled(key: String): Boolean =
        key in (configs.features ?: emptySet())
}
