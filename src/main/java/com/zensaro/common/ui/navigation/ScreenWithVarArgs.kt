/*
 * Screen with any number of named path placeholders, filled in order by buildRoute.
 */
package com.zensaro.common.ui.navigation

class ScreenWithVarArgs constructor(
    private val baseRoute: String,
    vararg arg: Pair<String, Class<*>>,
) : Screen(
    route = run {
        /**
         * No pairs leaves a trailing slash.
         */
        baseRoute.plus("/").plus(arg.joinToString("/") { (name, argClass) -> "{$name}" })
    },
) {
    private val namedArgs = arg

    fun buildRoute(vararg arg: Any?): String = "$baseRoute/${arg.joinToString("/")}"
}
