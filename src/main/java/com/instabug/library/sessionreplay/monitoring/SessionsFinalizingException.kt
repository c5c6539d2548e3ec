package com.instabug.library.sessionreplay.monitoring

/** Finalizing old sessions failed; the code is recorded in the session's monitoring data. */
class SessionsFinalizingException(cause: Throwable?) : MonitoringException("sessions_finalizing", "Finalizing old sessions failed", cause)
