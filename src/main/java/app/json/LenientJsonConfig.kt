package app.json

import kotlinx.serialization.json.JsonBuilder

/**
 * Lenient and ignores unknown keys; IgnoreUnknownJsonConfig only ignores unknown keys.
 */
object LenientJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.isLenient = true
        json.ignoreUnknownKeys = true
    }
}
