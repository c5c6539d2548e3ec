package com.zensaro.companion.widgets

import kotlin.jvm.internal.Lambda

/** No-op action passed to the grey icon of GreyIcon.kt lambda-3. */
internal object GreyIconActionLambda : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Invoked as the action in GreyIconWithActionLambda; does nothing.
     */
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
