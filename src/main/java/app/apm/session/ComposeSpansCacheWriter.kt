/*
 * When a session's cache is written, copies the span handler's spans for that session id into its
 * cache model.
 */
package app.apm.session

import features.CacheWriter
import models.SessionCacheModel
import spans.SessionSpanHandler

internal class ComposeSpansCacheWriter(
    private val composeSpansHandler: SessionSpanHandler,
) : CacheWriter {

    override fun write(sessionId: String, sessionCacheModel: SessionCacheModel) {
        sessionCacheModel.setComposeSpans(
            composeSpansHandler.getSessionSpans(sessionId)
        )
    }
}
