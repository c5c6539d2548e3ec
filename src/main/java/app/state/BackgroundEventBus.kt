/*
 * One eager instance, reached through getInstance; the private constructor keeps other code from
 * creating more.
 */
package app.state

import core.extension.BaseFeature

/** Carries the app's background events. */
class BackgroundEventBus private constructor() : BaseFeature() {
    companion object {
        private val instance = BackgroundEventBus()

        @JvmStatic
        fun getInstance(): BackgroundEventBus = instance
    }
}
