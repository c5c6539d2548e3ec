package app.json

import e70.e_2

/**
 * Sets only f, the narrowest of the four configs.
 */
object IgnoreUnknownJsonConfig : (e_2) -> Unit {
    override fun invoke(json: e_2) {
        json.f(true)
    }
}
