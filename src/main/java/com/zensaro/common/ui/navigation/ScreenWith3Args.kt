/*
 * Describes a destination with three path arguments: the route pattern wraps each name in braces,
 * buildRoute fills the slots in that order, and the getters read the values back by name.
 */
package com.zensaro.common.ui.navigation

import androidx.navigation.NavBackStackEntry

class ScreenWith3Args<T1, T2, T3> internal constructor(
    private val baseRoute: String,
    private val arg1Name: String,
    private val arg2Name: String,
    private val arg3Name: String,
    private val arg1Class: Class<T1>,
    private val arg2Class: Class<T2>,
    private val arg3Class: Class<T3>,
) : Screen(
    route = "$baseRoute/{$arg1Name}/{$arg2Name}/{$arg3Name}",
) {
    fun getArg1(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg1Name) ?: null
    fun getArg2(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg2Name) ?: null
    fun getArg3(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg3Name) ?: null

    /**
     * Values are written with toString and no encoding, so base "item" with ("a", 2, null) gives
     * "item/a/2/null".
     */
    fun buildRoute(arg1: Any?, arg2: Any?, arg3: Any?,): String = "$baseRoute/$arg1/$arg2/$arg3"
}
