package com.instabug.library.sessionreplay.monitoring

/** Compressing a screenshot failed; the code is recorded in the session's monitoring data. */
class BitmapCompressionException(cause: Throwable?) : MonitoringException("bitmap_compression", "Compressing a screenshot failed", cause)
