package os

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.CoreServiceLocator
import app.dorvatra.Event
import app.dorvatra.EventPublisher
import app.executor.BackgroundExecutor
import app.featureflags3.CacheManager
import app.sessions2.SessionIdList
import app.state.StateStreamProvider
import com.instabug.library.model.session.SessionState
import session.SessionAppData
import session.Session as SessionRecord
import app.lifecycle2.ActivityMonitor
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import com.instabug.library.Instabug
import com.instabug.library.model.State
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import instabug.async.HttpRequest
import org.json.JSONArray
import org.json.JSONObject
import sdk.listeners.InvocationDispatcher
import settings.SettingsManager
import java.util.UUID

/**
 * The app's sessions: one starts when the SDK starts (or the app comes back to the foreground)
 * and ends when the app's last activity stops. An ended session's data (its length, the screens
 * and taps of the user's steps, user attributes and the device state) is sent to "/sessions".
 */
class SessionManager private constructor() : Application.ActivityLifecycleCallbacks, CacheManager {

    /** One session: its id, when it started and its number among this process's sessions. */
    data class Session(val id: String, val startedAt: Long, val index: Int = 0)

    @Volatile
    private var enabled = true

    @Volatile
    var currentSession: Session? = null
        private set

    private var startedActivities = 0
    private var application: Application? = null
    private val endedSessions = mutableListOf<JSONObject>()
    private val endedRecords = LinkedHashMap<String, Pair<SessionRecord, Boolean>>()
    private var startedSessions = 0
    private val sentSessionIds = mutableListOf<String>()
    private var networkManager = NetworkManager()

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    /** Starts a session unless one is running; watches the app's activities from then on. */
    @Synchronized
    fun startSession(application: Application) {
        if (this.application !== application) {
            this.application?.unregisterActivityLifecycleCallbacks(this)
            this.application = application
            startedActivities = 0
            application.registerActivityLifecycleCallbacks(this)
        }
        if (!enabled || currentSession != null || !ErrorReporter.isSdkReady()) return
        currentSession = Session(UUID.randomUUID().toString(), System.currentTimeMillis(), ++startedSessions)
        ActivityMonitor.getInstance().clearSteps()
        InvocationDispatcher.getInstance().onSessionStart()
        currentSession?.let { EventPublisher.publish(Event.V3SessionEvent.V3SessionDataEvent(it.startedAt, it.id, it.index)) }
        StateStreamProvider.publishSessionState(SessionState.START)
        Logger.debug(TAG, "Session ${currentSession?.id} started")
    }

    /** Ends the running session and sends its data on a background thread. */
    @Synchronized
    fun endSession() {
        val session = currentSession ?: return
        currentSession = null
        InvocationDispatcher.getInstance().onSessionEnd()
        val endedAt = System.currentTimeMillis()
        val payload = sessionPayload(session, endedAt)
        endedSessions.add(payload)
        endedRecords[session.id] = SessionRecord(
            session.id, (endedAt - session.startedAt) * 1000, appData(),
        ) to false
        EventPublisher.publish(Event.V3SessionEvent.V3SessionAEvent)
        StateStreamProvider.publishSessionState(SessionState.FINISH)
        BackgroundExecutor.execute("sessions") { send(payload) }
    }

    private fun sessionPayload(session: Session, endedAt: Long): JSONObject = JSONObject().apply {
        put("id", session.id)
        put("started_at", session.startedAt)
        put("duration", endedAt - session.startedAt)
        put("user_steps", JSONArray(ActivityMonitor.getInstance().userSteps))
        put("user_attributes", JSONObject(Instabug.userAttributesJson()))
        put("app_token", SettingsManager.getInstance().appToken)
        application?.let { put("state", State.build(it).toJson()) }
    }

    private fun send(payload: JSONObject) {
        val request = HttpRequest.HttpRequestBuilder()
            .endpoint("/sessions")
            .method("POST")
            .jsonBody(payload)
            .build()
        networkManager.doRequestOnSameThread(NetworkManager.TYPE_NORMAL, request, object : HttpRequest.RequestCallback<RequestResponse, Throwable> {
            override fun onSucceeded(response: RequestResponse?) {
                synchronized(this@SessionManager) {
                    endedSessions.remove(payload)
                    sentSessionIds.add(payload.optString("id"))
                }
                Logger.debug(TAG, "Session ${payload.optString("id")} sent")
            }

            override fun onFailed(error: Throwable?) {
                Logger.warn(TAG, "Session ${payload.optString("id")} couldn't be sent: ${error?.message}")
            }
        })
    }

    private fun appData(): SessionAppData {
        val state = application?.let { State.build(it) }
        return SessionAppData(
            appToken = SettingsManager.getInstance().appToken,
            os = "Android ${state?.osVersion ?: android.os.Build.VERSION.SDK_INT}",
            device = state?.device.orEmpty(),
            appVersion = state?.appVersion,
            sdkVersion = state?.sdkVersion,
            locale = state?.locale,
            screenSize = state?.screenSize,
        )
    }

    /** Sessions ended but not sent yet. */
    @Synchronized
    fun getUnsentSessions(): List<JSONObject> = endedSessions.toList()

    /**
     * The sessions sync: sends the ended sessions not sent yet (on the calling thread), then tells
     * the features which sessions the backend received since the last sync.
     */
    fun syncPendingSessions() {
        getUnsentSessions().forEach { send(it) }
        val sent = synchronized(this) { sentSessionIds.toList().also { sentSessionIds.clear() } }
        if (sent.isNotEmpty()) CoreServiceLocator.getNetworkTracker().post(SessionIdList.Secondary(sent))
    }

    /** The ended sessions that were ([synced]) or weren't yet looked at by their features. */
    @Synchronized
    override fun getSessions(synced: Boolean): List<SessionRecord> =
        endedRecords.values.filter { it.second == synced }.map { it.first }

    @Synchronized
    override fun changeSyncState(sessionId: String, synced: Boolean) {
        endedRecords[sessionId]?.let { endedRecords[sessionId] = it.first to synced }
    }

    /** Drops an ended session: it is no longer kept, nor sent. */
    @Synchronized
    override fun deleteSession(sessionId: String) {
        endedRecords.remove(sessionId)
        endedSessions.removeAll { it.optString("id") == sessionId }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) application?.let { startSession(it) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities <= 0) {
            startedActivities = 0
            endSession()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        private const val TAG = "IBG-Core"
        private val shared by lazy { SessionManager() }

        @JvmStatic
        fun getInstance(): SessionManager = shared
    }
}
