package com.instabug.library.sessionreplay.monitoring

/** Compressing a session's logs failed; the code is recorded in the session's monitoring data. */
class LogsCompressionException(cause: Throwable?) : MonitoringException("logs_compression", "Compressing a session's logs failed", cause)
