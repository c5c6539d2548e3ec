/*
 * Makes a new AppSession with a random UUID string as its ID on every call.
 */
package com.syrerex.util

import java.util.UUID

abstract class AppSessionModule {
  companion object {
    fun createSession(): AppSession {
      val sessionId = UUID.randomUUID().toString()
      return AppSession(sessionId = sessionId)
    }
  }
}
