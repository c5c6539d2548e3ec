/*
 * Creates each new app session with a fresh random UUID string as its identifier.
 */
package com.zensaro.util

import java.util.UUID

abstract class AppSessionModule {
    companion object {
        fun createSession(): AppSession = AppSession(UUID.randomUUID().toString())
    }
}
