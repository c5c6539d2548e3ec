package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op action passed to the grey icon of GreyIcon.kt lambda-1. */
internal object GreyIconDoNothingLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Invoked as the grey icon's action; running it changes nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
