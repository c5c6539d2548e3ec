/*
 * Turns on pretty printing with a two-space indent and turns lenient parsing off.
 */
package app.json

import kotlinx.serialization.json.JsonBuilder

object PrettyJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.prettyPrint = true
        json.prettyPrintIndent = "  "
        json.isLenient = false
    }
}
