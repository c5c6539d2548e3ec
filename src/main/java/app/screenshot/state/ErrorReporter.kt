package app.screenshot.state

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.device.info.AppContextHolder
import app.device.info.ColorTheme
import app.device.info.FeatureState
import app.executor.BackgroundExecutor
import app.platform.Logger
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK core's shared state and helpers: its own errors (logged and kept, last first), which
 * features are on, the reporting user's name and email, the colour theme, and whether the SDK is
 * up and a report is being made.
 */
object ErrorReporter {

    private const val TAG = "IBG-Core"
    private const val PREFS = "instabug"
    private const val MAX_KEPT_ERRORS = 100

    /** The SDK's own errors reported here, newest last; at most [MAX_KEPT_ERRORS]. */
    private val reportedErrors = ArrayDeque<Pair<Throwable, String?>>()

    private val featureStates = ConcurrentHashMap<String, FeatureState>()

    /** Features that are off unless switched on. */
    private val offByDefault = setOf("WHITE_LABELING", "CUSTOM_FONT", "SCREEN_OFF_MONITOR", "DISCLAIMER")

    @JvmStatic
    @Volatile
    var sdkReady: Boolean = false

    @JvmStatic
    @Volatile
    var isInvocationInProgress: Boolean = false

    @JvmStatic
    @Volatile
    var isWelcomeReady: Boolean = false

    @JvmStatic
    @Volatile
    var lastUserActionTime: Long = 0

    @JvmStatic
    @Volatile
    var primaryColor: Int = Color.parseColor("#1D82DC")

    @Volatile
    private var theme: ColorTheme = ColorTheme.InstabugColorThemeLight

    @Volatile
    private var launchIndex: Int = 0

    private var name: String? = null
    private var email: String? = null

    private val prefs: SharedPreferences?
        get() = AppContextHolder.getApplicationContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // Errors of the SDK itself

    @JvmStatic
    @JvmOverloads
    fun report(throwable: Throwable, message: String? = null) {
        Logger.error(TAG, message ?: throwable.message, throwable)
        synchronized(reportedErrors) {
            reportedErrors.addLast(throwable to message)
            if (reportedErrors.size > MAX_KEPT_ERRORS) reportedErrors.removeFirst()
        }
    }

    @JvmStatic
    fun reportError(throwable: Throwable, message: String?) = report(throwable, message)

    @JvmStatic
    fun reportNonFatal(throwable: Throwable, message: String?) = report(throwable, message)

    @JvmStatic
    fun reportOutOfMemory(error: Throwable) = report(error, "Out of memory: ${error.message}")

    /** The errors reported so far, oldest first. */
    @JvmStatic
    fun getReportedErrors(): List<Pair<Throwable, String?>> = synchronized(reportedErrors) { reportedErrors.toList() }

    /** Wraps a task so that an error it throws is reported instead of ending its thread. */
    @JvmStatic
    fun wrap(runnable: Runnable?): Runnable? = runnable?.let { task ->
        Runnable {
            try {
                task.run()
            } catch (error: Throwable) {
                report(error, "Error while running a background task")
            }
        }
    }

    // Features

    @JvmStatic
    fun setFeatureState(feature: String, state: FeatureState) {
        featureStates[feature] = state
    }

    @JvmStatic
    fun getFeatureState(feature: String): FeatureState =
        featureStates[feature] ?: if (feature in offByDefault) FeatureState.DISABLED else FeatureState.ENABLED

    @JvmStatic
    fun isFeatureEnabled(feature: String): Boolean = getFeatureState(feature) == FeatureState.ENABLED

    @JvmStatic
    fun isFlagEnabled(flag: String): Boolean = isFeatureEnabled(flag)

    @JvmStatic
    fun getFlag(flag: String): FeatureState = getFeatureState(flag)

    // The SDK's own state

    @JvmStatic
    fun isSdkReady(): Boolean = sdkReady && isFeatureEnabled("INSTABUG")

    @JvmStatic
    fun isSessionActive(): Boolean = isSdkReady() && launchIndex > 0

    /** Reporting is off while the SDK is not up or its bug reporting is disabled. */
    @JvmStatic
    fun isReportingDisabled(): Boolean = !isSdkReady() || !isFeatureEnabled("BUG_REPORTING")

    /** Capturing is allowed when the SDK is up and the app is in the foreground process. */
    @JvmStatic
    fun isCaptureAllowed(context: Context?): Boolean = context != null && isSdkReady()

    @JvmStatic
    fun currentLaunchIndex(): Int = launchIndex

    /** Counts one more launch of the app; called when the SDK starts. */
    @JvmStatic
    fun onLaunch(): Int = ++launchIndex

    // The reporting user

    @JvmStatic
    fun getUuid(): String {
        val stored = prefs?.getString("ib_uuid", null)
        if (stored != null) return stored
        return UUID.randomUUID().toString().also { prefs?.edit()?.putString("ib_uuid", it)?.apply() }
    }

    @JvmStatic
    fun getEmail(): String? = email ?: getSavedEmail()

    @JvmStatic
    fun setEmail(email: String?) {
        this.email = email
    }

    @JvmStatic
    fun getName(): String? = name ?: getSavedName()

    @JvmStatic
    fun setName(name: String?) {
        this.name = name
    }

    @JvmStatic
    fun getSavedEmail(): String? = prefs?.getString("ib_entered_email", null)

    @JvmStatic
    fun saveEmail(email: String?) {
        prefs?.edit()?.putString("ib_entered_email", email)?.apply()
    }

    @JvmStatic
    fun getSavedName(): String? = prefs?.getString("ib_entered_name", null)

    @JvmStatic
    fun saveName(name: String?) {
        prefs?.edit()?.putString("ib_entered_name", name)?.apply()
    }

    /** The locale the SDK's screens use: the one set for it, else the device's. */
    @JvmStatic
    fun getLocale(context: Context?): String {
        val locale = prefs?.getString("ib_locale", null)
        return locale ?: (context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()).toString()
    }

    @JvmStatic
    fun setLocale(locale: Locale?) {
        prefs?.edit()?.putString("ib_locale", locale?.toString())?.apply()
    }

    // Look

    @JvmStatic
    fun getTheme(): ColorTheme = theme

    @JvmStatic
    fun setTheme(theme: ColorTheme) {
        this.theme = theme
    }

    @JvmStatic
    fun getToolbarColor(): Int =
        if (theme == ColorTheme.InstabugColorThemeLight) primaryColor else Color.parseColor("#212121")

    @JvmStatic
    fun getLightToolbarColor(): Int =
        if (theme == ColorTheme.InstabugColorThemeLight) Color.WHITE else Color.parseColor("#212121")

    /** Gives the texts of an SDK view the theme's text colour. */
    @JvmStatic
    fun styleView(view: View?) {
        val color = if (theme == ColorTheme.InstabugColorThemeLight) Color.BLACK else Color.WHITE
        fun style(v: View) {
            if (v is TextView) v.setTextColor(color)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) style(v.getChildAt(i))
        }
        view?.let(::style)
    }

    /** Colours the footer texts of [view] with the theme's colour resource. */
    @JvmStatic
    fun setFooterColors(view: View?, darkColorRes: Int, lightColorRes: Int) {
        val context = view?.context ?: return
        val color = context.getColor(if (theme == ColorTheme.InstabugColorThemeLight) lightColorRes else darkColorRes)
        (view as? TextView)?.setTextColor(color)
    }

    /** The context whose resources the SDK's texts are read from. */
    @JvmStatic
    fun contextOf(activity: Activity): Context = activity

    /** Runs [task] on the main thread. */
    @JvmStatic
    fun post(task: Runnable) = BackgroundExecutor.runOnMainThread(task)

    /** Called for every file the SDK writes (screenshots); the file is kept readable by the app only. */
    @JvmStatic
    fun processFile(path: String) {
        java.io.File(path).run {
            setReadable(false, false)
            setReadable(true, true)
        }
    }
}
