package com.syrerex.common.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import kotlin.reflect.KClass

/**
 * Moves through the app's screens by editing one Navigation 3 back stack: the last entry is the
 * screen shown, the first is the root (a tab). The stack is never left empty.
 */
class AppNavController(private val backStack: NavBackStack<NavKey>) {

    /** The screen shown now. */
    fun current(): NavKey = backStack.last()

    fun currentScreen(): NavKey = current()

    /** The screen under the current one, or null on the root. */
    fun previousScreen(): NavKey? = backStack.getOrNull(backStack.size - 2)

    fun navigate(screen: NavKey) {
        backStack.add(screen)
    }

    fun navigateTo(screen: NavKey) = navigate(screen)

    /** Removes the current screen; false when it is the root, which stays. */
    fun popBackStack(): Boolean {
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.lastIndex)
        return true
    }

    fun navigateBack(): Boolean = popBackStack()

    fun navigateUp(): Boolean = popBackStack()

    /**
     * Removes the screens above the topmost screen of class [screen], and that screen too when
     * [inclusive]. False, with the stack unchanged, when no such screen is on the stack or the pop
     * would empty it.
     */
    fun popBackStack(screen: KClass<out NavKey>, inclusive: Boolean): Boolean {
        val index = backStack.indexOfLast { screen.isInstance(it) }
        if (index < 0) return false
        val keep = if (inclusive) index else index + 1
        if (keep == 0) return false
        while (backStack.size > keep) backStack.removeAt(backStack.lastIndex)
        return true
    }

    fun popUpTo(screen: KClass<out NavKey>, inclusive: Boolean): Boolean = popBackStack(screen, inclusive)

    fun popTo(screen: KClass<out NavKey>, inclusive: Boolean): Boolean = popBackStack(screen, inclusive)

    /** Leaves only the root. */
    fun popToRoot() {
        while (backStack.size > 1) backStack.removeAt(backStack.lastIndex)
    }

    /** Replaces the whole stack with [screen]. */
    fun navigateToRoot(screen: NavKey) {
        backStack.add(screen)
        while (backStack.size > 1) backStack.removeAt(0)
    }

    /** Shows [tab] as the new root; the other tab's screens are dropped. */
    fun switchTab(tab: Tab) = navigateToRoot(tab)

    fun navigateToTab(tab: Tab) = switchTab(tab)

    /** True when the root of the stack is a tab of class [tab]. */
    fun isTabSelected(tab: KClass<out Tab>): Boolean = tab.isInstance(backStack.first())
}
