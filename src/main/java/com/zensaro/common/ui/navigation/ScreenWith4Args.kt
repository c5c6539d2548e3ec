/*
 * Describes a destination with four path arguments: the route pattern places each name in braces
 * after the base route, buildRoute fills those slots by position, and each getter reads one value
 * by name from a back stack entry.
 */
package com.zensaro.common.ui.navigation

import androidx.navigation.NavBackStackEntry

class ScreenWith4Args<T1, T2, T3, T4> internal constructor(
    private val baseRoute: String,
    private val arg1Name: String,
    private val arg2Name: String,
    private val arg3Name: String,
    private val arg4Name: String,
    private val arg1Class: Class<T1>,
    private val arg2Class: Class<T2>,
    private val arg3Class: Class<T3>,
    private val arg4Class: Class<T4>,
) : Screen(
    route = "$baseRoute/{$arg1Name}/{$arg2Name}/{$arg3Name}/{$arg4Name}",
) {
    /**
     * Gives null when the entry has no arguments bundle or lacks this name.
     */
    fun getArg1(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg1Name) ?: null
    fun getArg2(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg2Name) ?: null
    fun getArg3(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg3Name) ?: null
    fun getArg4(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg4Name) ?: null

    fun buildRoute(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?,): String = "$baseRoute/$arg1/$arg2/$arg3/$arg4"
}
