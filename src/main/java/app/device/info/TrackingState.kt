package app.device.info

import app.screenshot.state.ErrorReporter

/** Whether the user's steps are tracked: the SDK runs and step tracking isn't switched off. */
object TrackingState {
    @JvmStatic
    fun isEnabled(): Boolean =
        ErrorReporter.isSdkReady() && ErrorReporter.getFeatureState("TRACK_USER_STEPS") != FeatureState.DISABLED
}
