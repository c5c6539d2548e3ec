package com.instabug.crash

import android.content.Context
import app.crash.ops.RunStrategy
import app.device.info.AppContextHolder
import app.device.info.FeatureState
import app.executor.BackgroundExecutor
import app.lifecycle2.ActivityMonitor
import app.platform.Logger
import app.rallator.CrashUploadTask
import app.rallator.RateLimitedCrashUploader
import app.screenshot.state.ErrorReporter
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.model.State
import com.instabug.library.networkv2.NetworkManager
import crashes.RallaTorCache
import crashes.RallaTorDirectory
import crashreport.CrashMetadataCallback
import crashsettings.CrashMetadataMapper
import functional.Transformer
import instabug.async.HttpRequest
import metadata.CrashMetadata
import org.json.JSONArray
import org.json.JSONObject
import settings.SettingsManager
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Crash reporting: an uncaught exception is written to the crash cache before the app dies and
 * sent ("/crashes") when the SDK next starts; a non-fatal is written and sent at once. Every sent
 * crash is told to the [CrashMetadataCallback]s.
 */
object CrashReporting {
    private const val TAG = "IBG-CR"
    private const val FEATURE = "CRASH_REPORTING"

    private val callbacks = CopyOnWriteArrayList<CrashMetadataCallback>()

    @Volatile
    private var installed = false

    private val cache by lazy {
        RallaTorCache(
            RallaTorDirectory.DirectoryFactory(
                { AppContextHolder.getApplicationContext() },
                { context: Context -> context.filesDir },
            )
        )
    }

    /** The "/crashes" request of a crash, sent with the crash's app token (else the SDK's); none without a token. */
    private val requestFactory = Transformer<JSONObject, HttpRequest?> { crash ->
        val token = crash.optString("application_token").takeIf { it.isNotEmpty() } ?: SettingsManager.getInstance().appToken
        token?.let {
            HttpRequest.HttpRequestBuilder().url("/crashes")
                .method("POST")
                .requestToken { it }
                .jsonBody(crash)
                .build()
        }
    }

    private val uploader by lazy {
        RateLimitedCrashUploader(cache, requestFactory, NetworkManager(), CrashMetadataMapper.getInstance())
    }

    @JvmStatic
    fun setState(state: Feature.State) =
        ErrorReporter.setFeatureState(FEATURE, if (state == Feature.State.ENABLED) FeatureState.ENABLED else FeatureState.DISABLED)

    @JvmStatic
    fun isEnabled(): Boolean = ErrorReporter.isSdkReady() && ErrorReporter.isFeatureEnabled(FEATURE)

    @JvmStatic
    fun addCrashMetadataCallback(callback: CrashMetadataCallback) = callbacks.addIfAbsent(callback)

    @JvmStatic
    fun removeCrashMetadataCallback(callback: CrashMetadataCallback) = callbacks.remove(callback)

    /**
     * Puts the SDK's handler before the app's uncaught exception handler, and sends the crashes
     * kept from earlier runs. Called when the SDK is built.
     */
    @JvmStatic
    fun install() {
        if (!installed) {
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                runCatching { onUncaughtException(thread, throwable) }
                previous?.uncaughtException(thread, throwable)
            }
        }
        syncCachedCrashes()
    }

    private fun onUncaughtException(thread: Thread, throwable: Throwable) {
        if (!isEnabled()) return
        val crash = buildCrash(throwable, handled = false, threadName = thread.name)
        // The app is going down: written on this thread, sent on the next start.
        cache.save(System.currentTimeMillis(), crash, RunStrategy.syncRunner)
        Logger.debug(TAG, "Crash written for sending on the next start")
    }

    /** Sends the crashes kept on the device, on a background thread. */
    @JvmStatic
    fun syncCachedCrashes() {
        if (!isEnabled()) return
        CrashUploadTask(
            cache,
            uploader,
            BackgroundExecutor.getNetworkingSingleThreadExecutor("CRASH"),
            CrashMetadataMapper.getInstance(),
        ) { metadata -> notify(metadata) }.invoke()
    }

    private fun notify(metadata: CrashMetadata) = callbacks.forEach { it.notifySuccess(metadata) }

    /** Reports a handled error at ERROR level. */
    @JvmStatic
    fun report(throwable: Throwable) = report(NonFatalReport.Builder(throwable).build())

    /** Reports a handled error: kept on the device and sent at once. */
    @JvmStatic
    fun report(report: NonFatalReport) {
        if (!isEnabled()) {
            Logger.warn(TAG, "Non-fatal not reported: crash reporting is disabled")
            return
        }
        val crash = buildCrash(report.throwable, handled = true, threadName = Thread.currentThread().name).apply {
            put("level", report.level.value)
            report.fingerprint?.let { put("fingerprint", it) }
            if (report.attributes.isNotEmpty()) put("report_attributes", JSONObject(report.attributes as Map<*, *>))
        }
        val key = System.currentTimeMillis()
        cache.save(key, crash, RunStrategy.asyncRunner)
        BackgroundExecutor.getNetworkingSingleThreadExecutor("CRASH").execute {
            uploader.upload(key.toString(), crash, RunStrategy.asyncRunner) { response ->
                CrashMetadataMapper.getInstance().convert(crash to response)?.let(::notify)
            }?.run()
        }
    }

    /** The crash as the backend takes it: the error with its stack, the app state, the thread. */
    @JvmStatic
    fun buildCrash(throwable: Throwable, handled: Boolean, threadName: String): JSONObject {
        val context = AppContextHolder.getApplicationContext()
        val state = context?.let { State.build(it) } ?: State()
        state.appToken = SettingsManager.getInstance().appToken
        state.userAttributes = Instabug.userAttributesJson()
        state.tags = Instabug.getTags().joinToString(", ").takeIf { it.isNotEmpty() }
        state.userSteps = ActivityMonitor.getInstance().userSteps
        state.currentView = ActivityMonitor.getInstance().currentActivity?.javaClass?.name
        return JSONObject().apply {
            put("id", UUID.randomUUID().toString())
            put("application_token", state.appToken)
            put("handled", handled)
            put("error", errorJson(throwable))
            put("thread", threadName)
            put("state", state.toJson())
            put("ff", JSONArray())
        }
    }

    private fun errorJson(throwable: Throwable): JSONObject = JSONObject().apply {
        put("name", throwable.javaClass.name)
        put("message", throwable.message.orEmpty())
        put("stackTrace", throwable.stackTraceToString())
        put("exception", throwable.toString())
        throwable.cause?.let { put("cause", errorJson(it)) }
    }
}
