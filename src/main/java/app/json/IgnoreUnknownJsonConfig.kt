package app.json

import kotlinx.serialization.json.JsonBuilder

/**
 * Only ignores unknown keys, the narrowest of the four configs.
 */
object IgnoreUnknownJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }
}
