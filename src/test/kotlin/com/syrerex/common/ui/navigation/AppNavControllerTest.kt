/*
 * Drives AppNavController over a NavBackStack built in each test and checks the stack's contents
 * after each call. The local key types cover the kinds the controller handles: TabA and TabB
 * implement the tab interfaces, Details extends NavClass, and Settings is a plain NavKey. The
 * first entry survives every back and pop call here. switchTab and navigateToRoot replace the
 * whole stack with their new key.
 */
package com.syrerex.common.ui.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Moving through the app's back stack: push, pop, pop to a screen, switch tabs. */
class AppNavControllerTest {

    /**
     * These are data classes, so a new TabB() equals the one already in the stack when the lists
     * are compared.
     */
    private data class TabA(override val title: Int = 1, override val icon: Int = 2, override val testTag: String = "a") : TestableTab
    private data class TabB(override val title: Int = 3, override val icon: Int = 4) : Tab
    /**
     * Not a data class, so Details compares by identity, and the tests keep the instance they
     * push.
     */
    private class Details : NavClass()
    private data class Settings(val id: String) : NavKey

    @Test
    fun screensArePushedAndPoppedButTheRootStays() {
        val root = TabA()
        val stack = NavBackStack<NavKey>(root)
        val controller = AppNavController(stack)
        val details = Details()

        // navigate takes a NavClass and navigateTo takes any NavKey, and both push onto the stack.
        controller.navigate(details)
        controller.navigateTo(Settings("1"))
        assertEquals(Settings("1"), controller.currentScreen())
        assertEquals(details, controller.previousScreen())

        // Two pops leave only the root, so navigateUp has nothing to remove and returns false.
        assertTrue(controller.navigateBack())
        assertTrue(controller.popBackStack())
        assertFalse(controller.navigateUp())
        assertEquals(listOf<NavKey>(root), stack.toList())
        assertNull(controller.previousScreen())
    }

    @Test
    fun poppingToAScreenKeepsOrDropsItAndNeverEmptiesTheStack() {
        val root = TabA()
        val stack = NavBackStack<NavKey>(root, Details(), Settings("1"), Settings("2"))
        val controller = AppNavController(stack)

        // The match is the topmost Settings. With false it stays on top, so Settings("2") remains
        // current; with true it is dropped as well, leaving Settings("1").
        assertTrue(controller.popUpTo(Settings::class, false))
        assertEquals(Settings("2"), controller.current())
        assertTrue(controller.popTo(Settings::class, true))
        assertEquals(Settings("1"), controller.current())
        // absent screen, and a pop that would take the root: nothing changes
        assertFalse(controller.popBackStack(TabB::class, false))
        assertFalse(controller.popBackStack(TabA::class, true))
        // The stack is still root, Details and Settings("1") after the two refused pops.
        assertEquals(3, stack.size)

        controller.popToRoot()
        assertEquals(listOf<NavKey>(root), stack.toList())
    }

    @Test
    fun switchingTabsReplacesTheStackWithTheNewTab() {
        val stack = NavBackStack<NavKey>(TabA(), Details())
        val controller = AppNavController(stack)

        // After switchTab only the new tab's class counts as selected.
        assertTrue(controller.isTabSelected(TabA::class))
        controller.switchTab(TabB())
        assertEquals(listOf<NavKey>(TabB()), stack.toList())
        assertTrue(controller.isTabSelected(TabB::class))
        assertFalse(controller.isTabSelected(TabA::class))

        // navigateToRoot makes any key the only entry, even one that is not a tab.
        controller.navigateToRoot(Settings("x"))
        assertEquals(listOf<NavKey>(Settings("x")), stack.toList())
    }
}
