/*
 * Singleton callback taking no arguments; calling it changes no state whatsoever.
 */
package com.zensaro.companion.app.ui.settings

internal object GlobalTankScalePreviewEmptyAction2 : () -> Unit {
    override fun invoke() = Unit
}
