package com.zensaro.companion.app.ui.recipe

// Returns the targets only while enabled, otherwise an empty list.
internal suspend fun invokeWithTargets(enabled: Boolean, targets: List<Any?>): List<Any?> =
    if (!enabled) emptyList() else targets
