/*
 * Reports one capture state from the error reporter's readiness values, through a single shared
 * instance.
 */
package app.device.info

import app.screenshot.state.ErrorReporter

/** Tells whether the SDK runs. */
class FeatureManager private constructor() {

    /**
     * The sdkReady check comes first, so NOT_BUILT is returned whatever isSdkReady() says.
     */
    fun getCaptureState(): CaptureState = when {
        !ErrorReporter.sdkReady -> CaptureState.NOT_BUILT
        ErrorReporter.isSdkReady() -> CaptureState.ENABLED
        else -> CaptureState.DISABLED
    }

    fun getState(): CaptureState = getCaptureState()

    companion object {
        private val instance = FeatureManager()

        @JvmStatic
        fun getInstance(): FeatureManager = instance
    }
}
