package app.json

import e70.e_2

/**
 * Sets both e and f; IgnoreUnknownJsonConfig sets only f.
 */
object LenientJsonConfig : (e_2) -> Unit {
    override fun invoke(json: e_2) {
        json.e(true)
        json.f(true)
    }
}
