package com.zensaro.companion.app.ui.recipe

// Concatenates both appliance lists into one.
internal suspend fun invokeWithLists(left: List<Any?>, right: List<Any?>): List<Any?> =
    left + right
