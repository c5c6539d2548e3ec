/*
 * Implements SessionCacheManager on top of a SessionCacheDao and tags most queries and writes with
 * one app launch id that is read lazily. Every public method except getSessions and clear first
 * checks configurations.isEnabled(). When that check fails, the methods that return a value return
 * null. So null means the call was skipped, while false means the DAO reported no effect.
 * switchSession chains the private helpers: it resolves the old session, stores its row count,
 * trims it to the request limit, and then trims the new session to the store limit.
 */
package session.store

import apm.logging.Logger
import apm.logs.logFlowsDropped
import app.device.info.AppLaunchIdProvider
import app.flows.ConfigurationProvider
import session.handler.SessionHandler
import session.metadata.AgentState
import session.model.SessionRecord

class SessionStore(
    private val cacheHandler: SessionCacheDao,
    private val sessionMetaDataCacheHandler: AgentState,
    private val sessionHandler: SessionHandler,
    private val configurations: ConfigurationProvider,
    private val logger: Logger,
    appLaunchIdProvider: AppLaunchIdProvider
) : SessionCacheManager {

    /**
     * Kotlin's lazy reads the id only on first use and reuses it for every later call.
     */
    private val appLaunchId = lazy { appLaunchIdProvider.getAppLaunchId() }

    private fun getAppLaunchId(): String {
        return appLaunchId.value
    }

    private fun insertSession(
        name: String,
        timestamp: Long,
        processId: Long,
        nativeSession: Boolean
    ): Boolean {
        // The previous session is read so that the new row links to it through prevSessionId. A
        // null previous session leaves that field null.
        val prevSession = sessionHandler.getPreviousSession()
        val row = cacheHandler.insert(SessionRecord(
            name = name,
            timestamp = timestamp,
            pid = processId,
            appLaunchId = getAppLaunchId(),
            prevSessionId = prevSession?.id,
            sessionId = sessionHandler.getCurrentSessionId(),
            nativeSession = nativeSession
        ))
        // A row id of -1 is treated as a failed insert.
        return row != -1L
    }

    private fun resolveSessionId(sessionName: String?, newSessionId: String): String? {
        // An explicit name wins. Otherwise the handler is asked for the session before
        // newSessionId, and a null result makes switchSession return false.
        return sessionName ?: sessionHandler.getPreviousSessionId(newSessionId)
    }

    private fun updateSessionAppLaunchId() {
        sessionHandler.getCurrentSessionId()?.let { currentId ->
            cacheHandler.updateAppLaunchId(currentId, getAppLaunchId())
        }
    }

    private fun cleanupSessionData(sessionId: String): Int {
        // Returns what trimToStoreLimit reports; migrateSession ignores this value.
        return cacheHandler.trimToStoreLimit(sessionId, configurations.getStoreLimit())
    }

    private fun migrateSession(newSessionId: String, oldSessionId: String) {
        // Order matters here. The count is stored before trimming, so it reflects the old
        // session's size before rows over the request limit are dropped.
        storeSessionIndex(oldSessionId)
        updateSessionCount(oldSessionId)
        cleanupSessionData(newSessionId)
    }

    private fun updateSessionCount(sessionId: String): Int? {
        val count = cacheHandler.trimToRequestLimit(sessionId, configurations.getRequestLimit())
        // Example: trimming 5 rows records 5 as the dropped count and logs it. A result of 0 or
        // less returns null and writes nothing.
        return count.takeIf { it > 0 }?.also {
            sessionMetaDataCacheHandler.setDroppedCount(sessionId, it)
            logger.logFlowsDropped(it)
        }
    }

    private fun storeSessionIndex(sessionId: String) {
        val index = cacheHandler.countForSession(sessionId)
        sessionMetaDataCacheHandler.setCount(sessionId, index)
    }


    override fun setSessionEnabled(sessionEnabled: Boolean): Boolean? {
        // The check here yields the DAO itself. A positive result means at least one row changed.
        return cacheHandler
            .takeIf { configurations.isEnabled() }
            ?.setEnabled(sessionEnabled, getAppLaunchId())?.let { it > 0 }
    }

    override fun startSession(newSession: String): Int? {
        return this.takeIf { configurations.isEnabled() }
            ?.apply { updateSessionAppLaunchId() }
            ?.cacheHandler?.attachToSession(newSession, getAppLaunchId())
    }

    override fun finishSession() {
        this.takeIf { configurations.isEnabled() }
            ?.cacheHandler?.finishAll(getAppLaunchId())
    }

    override fun recordSession(name: String, timeValue: Long, pid: Long, nativeSession: Boolean): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.let { insertSession(name, timeValue, pid, nativeSession) }
    }

    override fun switchSession(newSessionId: String, sessionName: String?): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.let { _ ->
                resolveSessionId(sessionName, newSessionId)
                    ?.let { oldSessionId ->
                        migrateSession(newSessionId, oldSessionId)
                        true
                    } ?: false
            }
    }

    override fun getSessions(sessionId: String): List<*> {
        // Runs even when the store is disabled, as clear does.
        return cacheHandler.getBySessionId(sessionId)
    }

    override fun insertSessionMetadata(name: String, key: String, value: String): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.cacheHandler?.insertAttribute(name, key, value, getAppLaunchId())?.let { it != -1L }
    }

    override fun updateSessionMetadata(name: String, key: String, newValue: String): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.cacheHandler?.updateAttribute(name, key, newValue, getAppLaunchId())?.let { it > 0 }
    }

    override fun removeSessionMetadata(name: String, key: String): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.cacheHandler?.removeAttribute(name, key, getAppLaunchId())?.let { it > 0 }
    }

    override fun clear() {
        cacheHandler.clear()
    }

    override fun getSessionValue(name: String): Int? {
        return cacheHandler
            .takeIf { configurations.isEnabled() }
            ?.getValue(name, getAppLaunchId())
    }

    override fun updateSessionFlag(value: Int, flag: Boolean?): Boolean? {
        return cacheHandler
            .takeIf { configurations.isEnabled() }
            ?.updateFlag(value, flag, getAppLaunchId())?.let { it > 0 }
    }

    override fun updateSessionTimestamp(name: String, timestamp: Long): Boolean? {
        return cacheHandler
            .takeIf { configurations.isEnabled() }
            ?.updateTimestamp(name, timestamp, getAppLaunchId())?.let { it > 0 }
    }

    override fun setSessionIntValue(name: String, value: Int): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.cacheHandler?.setIntValue(name, value, getAppLaunchId())?.let { it > 0 }
    }

    override fun getSessionsByIds(sessionIds: List<*>): List<*>? {
        return this.takeIf { configurations.isEnabled() }
            ?.cacheHandler?.getBySessionIds(sessionIds, getAppLaunchId())
    }

    override fun expireSessionIfTimedOut(session: Long, timestamp: Long, attr: Int): Boolean? {
        return this.takeIf { configurations.isEnabled() }
            ?.let { _ ->
                val sessionDuration = timestamp - session
                // Example: start 1000, now 4000 and timeout 2000 give a duration of 3000, which is
                // over 2000, so rows for this launch are expired with attr and true is returned. A
                // duration exactly equal to the timeout does not count as timed out.
                val timedOut = sessionDuration > configurations.getSessionTimeout()
                if (timedOut) {
                    cacheHandler.expire(getAppLaunchId(), attr)
                }
                timedOut
            }
    }
}
