package app.json

import e70.e_2

/**
 * Two-space indent; used only for the private prettyJson.
 */
object PrettyJsonConfig : (e_2) -> Unit {
    override fun invoke(json: e_2) {
        json.h(true)
        json.i("  ")
        json.e(false)
    }
}
