package com.syrerex.common.ui.navigation

import androidx.navigation3.runtime.NavKey

/**
 * A top-level screen that the bottom bar can show: its title and icon are resource ids.
 */
interface Tab : NavKey {
    val title: Int
    val icon: Int
}
