package com.instabug.library.sessionreplay.monitoring

/** Storing a log failed; the code is recorded in the session's monitoring data. */
class LogStoringException(cause: Throwable?) : MonitoringException("log_storing", "Storing a log failed", cause)
