package com.syrerex.common.ui.navigation

/**
 * A tab whose bottom bar item UI tests find by [testTag].
 */
interface TestableTab : Tab {
    val testTag: String
}
