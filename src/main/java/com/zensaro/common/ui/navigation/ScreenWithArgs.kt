/*
 * Describes a destination with two path arguments, whose pattern puts each name in braces after
 * the base route; buildRoute fills both slots in order and the getters read them back by name.
 */
package com.zensaro.common.ui.navigation

import androidx.navigation.NavBackStackEntry

class ScreenWithArgs<T1, T2> internal constructor(
    private val baseRoute: String,
    private val arg1Name: String,
    private val arg2Name: String,
    private val arg1Class: Class<T1>,
    private val arg2Class: Class<T2>,
) : Screen(
    route = "$baseRoute/{$arg1Name}/{$arg2Name}",
) {
    fun getArg1(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg1Name) ?: null
    fun getArg2(navBackStackEntry: NavBackStackEntry): Any? = navBackStackEntry.arguments?.get(arg2Name) ?: null

    fun buildRoute(arg1: Any?, arg2: Any?): String = "$baseRoute/$arg1/$arg2"
}
