/*
 * Holds what a session repository needs: span handler, session handler, two converters and
 * configuration provider, plus a SizedMap created with 50.
 */
package app.apm.session

import app.compose.ConfigurationProvider
import datastructures.SizedMap
import mapping.Converter
import sessions.SessionHandler
import spans.SessionSpanHandler

internal class SessionRepositoryImpl(
    private val handler: SessionSpanHandler,
    private val sessionHandler: SessionHandler,
    private val mapper: Converter,
    private val nameSanitizer: Converter,
    private val configurationProvider: ConfigurationProvider,
) : SessionRepository {

    private val cache = SizedMap(50)
}
