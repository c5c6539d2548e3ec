/*
 * Returns the given value's toString() text, which serves as an entry content key.
 */
package com.syrerex.companion.app.ui.navigation

object ToStringEntry8 : (Any) -> String {
    override fun invoke(it: Any): String {
        return it.toString()
    }
}
