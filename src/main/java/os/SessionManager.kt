package os

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.executor.BackgroundExecutor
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
class SessionManager private constructor() : Application.ActivityLifecycleCallbacks {

    /** One session: its id and when it started. */
    data class Session(val id: String, val startedAt: Long)

    @Volatile
    private var enabled = true

    @Volatile
    var currentSession: Session? = null
        private set

    private var startedActivities = 0
    private var application: Application? = null
    private val endedSessions = mutableListOf<JSONObject>()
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
        currentSession = Session(UUID.randomUUID().toString(), System.currentTimeMillis())
        ActivityMonitor.getInstance().clearSteps()
        InvocationDispatcher.getInstance().onSessionStart()
        Logger.debug(TAG, "Session ${currentSession?.id} started")
    }

    /** Ends the running session and sends its data on a background thread. */
    @Synchronized
    fun endSession() {
        val session = currentSession ?: return
        currentSession = null
        InvocationDispatcher.getInstance().onSessionEnd()
        val payload = sessionPayload(session, System.currentTimeMillis())
        endedSessions.add(payload)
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
                synchronized(this@SessionManager) { endedSessions.remove(payload) }
                Logger.debug(TAG, "Session ${payload.optString("id")} sent")
            }

            override fun onFailed(error: Throwable?) {
                Logger.warn(TAG, "Session ${payload.optString("id")} couldn't be sent: ${error?.message}")
            }
        })
    }

    /** Sessions ended but not sent yet. */
    @Synchronized
    fun getUnsentSessions(): List<JSONObject> = endedSessions.toList()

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
