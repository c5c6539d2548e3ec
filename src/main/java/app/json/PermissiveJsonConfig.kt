/*
 * Passes true to four settings of the given builder, in order.
 */
package app.json

import e70.e_2

object PermissiveJsonConfig : (e_2) -> Unit {
    override fun invoke(json: e_2) {
        json.f(true)
        json.g(true)
        json.c(true)
        json.e(true)
    }
}
