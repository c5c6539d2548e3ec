/*
 * Keeps UI trace models in a cache and tracks their progress through bits 1 and 4 on each model.
 * updateCacheStatus inserts a model once and marks it with bit 1. updateUiTrace first makes sure
 * the model is inserted, or that the cache already counts traces for it. It then persists the
 * trace by recording pending and overflow state in the agent metadata, deleting the session's
 * older UI traces and setting the cache max age.
 */
package app.trace

import app.cache.CacheHandler
import app.cache.model.PowerSaveModel
import app.logging.Logger
import app.state.AgentState
import prefs.ApmConfig

class DefaultUiTraceCacheSink(
    private val cacheHandler: CacheHandler,
    private val metaDataCacheHandler: AgentState,
    private val configurationProvider: ApmConfig,
    private val logger: Logger
) : UiTraceCacheSink {

    override fun clear() {
        cacheHandler.clearAll()
        metaDataCacheHandler.clearMetaData()
    }

    override fun clearCaches() {
        cacheHandler.clearUiTraces()
    }

    override fun updateCacheStatus(uiTraceCacheModel: PowerSaveModel) {
        // Status is true only when the model has a session id, lacks bit 1 and insertCacheModel
        // returns something other than -1, so a model already inserted is never inserted again.
        val status = uiTraceCacheModel.takeIf { it.sessionId != null }
            ?.takeIf { !it.hasBitOne() }
            ?.let { cacheHandler.insertCacheModel(it) != -1L }
            ?: false
        if (status) uiTraceCacheModel.setBit(1)
    }

    override fun updateUiTrace(cacheModel: PowerSaveModel) {
        val isUpdated = cacheModel.isUiTraceUpdated()
        if (isUpdated) {
            cacheModel.persistUiTrace()
        } else {
            logger.warn("Session meta data was not updated. Failed to update UITrace")
        }
    }

    /**
     * For an uninserted model the result is whether this insert attempt set bit 1. Otherwise it is
     * whether at least one UI trace is counted for the model, or false with a warning when
     * sessionId is null.
     */
    private fun PowerSaveModel.isUiTraceUpdated(): Boolean {
        // model not yet inserted into the cache: insert it first
        if (!hasBitOne()) {
            updateCacheStatus(this)
            return hasBitOne()
        }
        return sessionId?.let { sessionId ->
            cacheHandler.countUiTraces(this) > 0
        } ?: run {
            logger.warn("UITrace was not updated. APM session is null")
            return false
        }
    }

    private fun PowerSaveModel.persistUiTrace() {
        // Runs only for a model with bit 1 and without bit 4, and only when a session id is
        // present.
        takeIf { hasBitOne() }
            ?.takeIf { !hasBitFour() }
            ?.let { cacheModel ->
                cacheModel.sessionId?.let { sessionId ->
                    if (metaDataCacheHandler.hasPendingTraces(
                            sessionId = sessionId,
                            type = 1
                            )
                    ) {
                        // Once bit 4 is set, later calls on the same model skip this whole block,
                        // though this call still finishes it.
                        setBit(4)
                    }

                    // check for max cached traces overflow and add to count if applicable
                    val tracesOverflowCount =
                        cacheHandler.countOverflow(sessionId, configurationProvider.maxUiTraces)
                    // Only a positive overflow count is added to the session's metadata.
                    if (tracesOverflowCount > 0) {
                        metaDataCacheHandler.addTraces(sessionId, tracesOverflowCount)
                    }

                    // clean old ui traces
                    cacheHandler.deleteUiTraces(sessionId)
                    cacheHandler.setMaxAge(configurationProvider.cacheTtl)
                }
            }
    }
    private fun PowerSaveModel.hasBitOne(): Boolean = hasBit(1)

    private fun PowerSaveModel.hasBitFour(): Boolean = hasBit(4)
}
