/*
 * Returns the SessionRepository given at construction, the same instance on every call.
 */
package monitoring

import app.sessions3.SessionDataProvider
import app.sessions3.SessionRepository

internal class SessionDataControllerProvider(
    private val sessionDataController: SessionRepository,
) : SessionDataProvider {
    override fun getSessionDataController(): SessionRepository = sessionDataController
}
