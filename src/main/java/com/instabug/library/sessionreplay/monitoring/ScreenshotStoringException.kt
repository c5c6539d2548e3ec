package com.instabug.library.sessionreplay.monitoring

/** Storing a screenshot failed; the code is recorded in the session's monitoring data. */
class ScreenshotStoringException(cause: Throwable?) : MonitoringException("screenshot_storing", "Storing a screenshot failed", cause)
