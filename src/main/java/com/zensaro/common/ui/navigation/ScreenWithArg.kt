/*
 * Describes a destination with one path argument, typed through navArgument from its stored class.
 */
package com.zensaro.common.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry

class ScreenWithArg<T> internal constructor(
    private val baseRoute: String,
    private val argName: String,
    private val argClass: Class<*>,
) : Screen(
    route = "$baseRoute/{$argName}",
) {
    /**
     * Pass this list when registering the route so the placeholder is parsed as argClass's type.
     */
    fun getNavArguments(): List<NamedNavArgument> = listOf(navArgument(argName, argClass))

    fun getArg(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(argName) ?: null

    fun buildRoute(arg: Any?): String = "$baseRoute/$arg"
}
