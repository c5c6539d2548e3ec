package com.instabug.library.sessionreplay.monitoring

/** Zipping a session's screenshots failed; the code is recorded in the session's monitoring data. */
class ScreenshotsZippingException(cause: Throwable?) : MonitoringException("screenshots_zipping", "Zipping a session's screenshots failed", cause)
