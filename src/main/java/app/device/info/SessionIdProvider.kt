/*
 * Returns one random UUID, created on the first getId call and reused afterwards.
 */
package app.device.info

import java.util.UUID

object SessionIdProvider : AppLaunchIdProvider {

    private val sessionId: String by lazy {
        UUID.randomUUID().toString()
    }

    override fun getId(): String {
        return sessionId
    }
}
