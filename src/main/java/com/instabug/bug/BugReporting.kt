package com.instabug.bug

import android.net.Uri
import android.util.Patterns
import app.device.info.AppContextHolder
import app.device.info.FeatureState
import app.executor.BackgroundExecutor
import app.lifecycle2.ActivityMonitor
import app.platform.Logger
import app.screenshot.state.ErrorReporter
import bugsettings.MaskingKeyDefaults
import com.instabug.bug.cache.BugsCache
import com.instabug.bug.model.Attachment
import com.instabug.bug.model.Bug
import com.instabug.bug.network.BugsService
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.model.State
import sdk.listeners.InvocationDispatcher
import settings.SettingsManager
import java.io.File

/**
 * Bug reporting: which reports the user may make and what they carry, and the report being made.
 * A report starts when the reporter is invoked (by a gesture, or [show]); it captures the screen,
 * the user's steps, the console log and attached files. The reporter's message, email and
 * attachments are then filled in on [getCurrentReport], and [sendReport] sends it. A report that
 * can't be sent is kept on the device and sent again by [syncPendingReports].
 */
object BugReporting {
    private const val TAG = "IBG-BR"

    /** Report types for [setReportTypes] and [show]. */
    const val REPORT_TYPE_BUG = MaskingKeyDefaults.REPORT_TYPE_BUG
    const val REPORT_TYPE_FEEDBACK = MaskingKeyDefaults.REPORT_TYPE_FEEDBACK
    const val REPORT_TYPE_QUESTION = MaskingKeyDefaults.REPORT_TYPE_QUESTION

    /** Options for [setOptions]: the email field is hidden, or may stay empty; a message is required. */
    const val OPTION_EMAIL_FIELD_HIDDEN = 2
    const val OPTION_EMAIL_FIELD_OPTIONAL = 4
    const val OPTION_COMMENT_FIELD_REQUIRED = 8

    /** Told how sending a report ended. */
    interface OnReportSentCallback {
        fun onReportSent(bug: Bug)

        fun onReportFailed(bug: Bug, error: Throwable)
    }

    private val settings: MaskingKeyDefaults
        get() = MaskingKeyDefaults.getInstance()

    @Volatile
    private var currentReport: Bug? = null

    @Volatile
    private var service = BugsService()

    private val invocationHandler = InvocationDispatcher.InvocationHandler { _, screenshot ->
        startReport(settings.reportTypes.firstOrNull() ?: REPORT_TYPE_BUG, screenshot)
    }

    /** Starts listening to invocations; called when the SDK is built. */
    @JvmStatic
    fun attach() = InvocationDispatcher.getInstance().addHandler(invocationHandler)

    @JvmStatic
    fun setState(state: Feature.State) =
        ErrorReporter.setFeatureState("BUG_REPORTING", if (state == Feature.State.ENABLED) FeatureState.ENABLED else FeatureState.DISABLED)

    @JvmStatic
    fun setInvocationEvents(vararg events: InstabugInvocationEvent) = InvocationDispatcher.getInstance().setInvocationEvents(*events)

    /** Which attachments a report may carry: the screen, more screenshots, gallery images, recordings. */
    @JvmStatic
    fun setAttachmentTypesEnabled(screenshot: Boolean, extraScreenshot: Boolean, galleryImage: Boolean, screenRecording: Boolean) {
        settings.isScreenshotAllowed = screenshot
        settings.isExtraScreenshotAllowed = extraScreenshot
        settings.isGalleryImageAllowed = galleryImage
        settings.isScreenRecordingAllowed = screenRecording
    }

    /** The report types the user may make; unknown types are dropped, and none keeps the old set. */
    @JvmStatic
    fun setReportTypes(vararg types: Int) {
        val known = types.filter { it in REPORT_TYPE_BUG..REPORT_TYPE_QUESTION }.distinct()
        if (known.isEmpty()) {
            Logger.warn(TAG, "setReportTypes called without a known report type")
            return
        }
        settings.reportTypes = known.toIntArray()
    }

    @JvmStatic
    fun setOptions(vararg options: Int) {
        settings.options = options
    }

    @JvmStatic
    fun setExtendedBugReportState(state: ExtendedReportState) {
        settings.extendedReportState = state.name
    }

    @JvmStatic
    fun setOnInvokeCallback(callback: OnInvokeCallback?) {
        settings.onInvokeCallback = callback?.let { Runnable { it.onInvoke() } }
    }

    @JvmStatic
    fun getCurrentReport(): Bug? = currentReport

    /** Starts a report of the first type the user may make. */
    @JvmStatic
    fun startReport(): Bug? = show(settings.reportTypes.firstOrNull() ?: REPORT_TYPE_BUG)

    /** Starts a report of [type]; null when the SDK is off, bug reporting is off or the type isn't allowed. */
    @JvmStatic
    fun show(type: Int): Bug? = startReport(type, null)

    private fun startReport(type: Int, screenshot: Uri?): Bug? {
        val context = AppContextHolder.getApplicationContext()
        if (context == null || ErrorReporter.isReportingDisabled()) {
            Logger.warn(TAG, "Can't start a report while the SDK or bug reporting is disabled")
            return null
        }
        if (!settings.isReportTypeEnabled(type)) {
            Logger.warn(TAG, "Report type $type is not enabled")
            return null
        }
        currentReport?.let { return it }
        ErrorReporter.isInvocationInProgress = true
        settings.onInvokeCallback?.run()
        val bug = Bug(type = type, state = captureState())
        val directory = BugsCache(context).filesDirectory(bug)
        val activity = ActivityMonitor.getInstance().currentActivity
        if (screenshot != null) {
            ReportCapture.copy(context, screenshot, directory)?.let { bug.addAttachment(it.absolutePath, Attachment.Type.MAIN_SCREENSHOT) }
        } else if (settings.isScreenshotAllowed && activity != null) {
            ReportCapture.screenshot(activity, directory)?.let { bug.addAttachment(it.absolutePath, Attachment.Type.MAIN_SCREENSHOT) }
        }
        AppContextHolder.takeAttachments().keys.forEach { uri ->
            ReportCapture.copy(context, uri, directory)?.let { bug.addAttachment(it.absolutePath, Attachment.Type.ATTACHMENT_FILE) }
        }
        bug.email = ErrorReporter.getEmail()
        currentReport = bug
        Logger.debug(TAG, "Started ${bug.typeName} report ${bug.id}")
        return bug
    }

    private fun captureState(): State {
        val context = AppContextHolder.getApplicationContext()!!
        return State.build(context).apply {
            appToken = SettingsManager.getInstance().appToken
            email = ErrorReporter.getEmail()
            userName = ErrorReporter.getName()
            userData = Instabug.getUserData()
            userAttributes = Instabug.userAttributesJson()
            tags = Instabug.getTags().joinToString(", ").takeIf { it.isNotEmpty() }
            currentView = ActivityMonitor.getInstance().currentActivity?.javaClass?.name
            if (ErrorReporter.isFeatureEnabled("REPRO_STEPS") || ErrorReporter.isFeatureEnabled("TRACK_USER_STEPS")) {
                userSteps = ActivityMonitor.getInstance().userSteps
            }
            if (ErrorReporter.isFeatureEnabled("CONSOLE_LOGS")) {
                consoleLog = ReportCapture.consoleLog()
            }
        }
    }

    /** Adds a file to the report being made. */
    @JvmStatic
    fun addAttachment(file: File): Boolean {
        val bug = currentReport ?: return false
        if (!file.exists()) return false
        bug.addAttachment(file.absolutePath, Attachment.Type.ATTACHMENT_FILE)
        return true
    }

    /** Drops the report being made and the files it captured. */
    @JvmStatic
    fun cancelReport() {
        val bug = currentReport ?: return
        AppContextHolder.getApplicationContext()?.let { BugsCache(it).delete(bug) }
        finish()
    }

    private fun finish() {
        currentReport = null
        ErrorReporter.isInvocationInProgress = false
    }

    /**
     * Checks the report being made against the options: an email is needed (and must look like
     * one) unless hidden or optional; a message is needed when required. Null when it may be sent.
     */
    @JvmStatic
    fun validate(bug: Bug): String? {
        val email = bug.email?.trim().orEmpty()
        val emailHidden = settings.hasOption(OPTION_EMAIL_FIELD_HIDDEN)
        val emailOptional = settings.hasOption(OPTION_EMAIL_FIELD_OPTIONAL)
        if (!emailHidden && !emailOptional && email.isEmpty()) return "Please enter your email"
        if (!emailHidden && email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) return "Please enter a valid email"
        if (settings.hasOption(OPTION_COMMENT_FIELD_REQUIRED) && bug.message.isNullOrBlank()) return "Please enter a message"
        if (ExtendedReportState.valueOf(settings.extendedReportState) == ExtendedReportState.ENABLED_WITH_REQUIRED_FIELDS &&
            EXTENDED_FIELDS.any { bug.extendedFields[it].isNullOrBlank() }
        ) return "Please fill in the steps to reproduce, expected and actual result"
        return null
    }

    private val EXTENDED_FIELDS = listOf("steps_to_reproduce", "expected", "actual")

    /**
     * Sends the report being made, on a background thread. A report that fails validation isn't
     * sent and stays the current one; one that fails to send is kept for [syncPendingReports].
     */
    @JvmStatic
    @JvmOverloads
    fun sendReport(callback: OnReportSentCallback? = null) {
        val bug = currentReport ?: return
        val context = AppContextHolder.getApplicationContext() ?: return
        validate(bug)?.let { problem ->
            callback?.onReportFailed(bug, IllegalArgumentException(problem))
            return
        }
        if (settings.hasOption(OPTION_EMAIL_FIELD_HIDDEN)) bug.email = null else bug.email?.let { ErrorReporter.saveEmail(it) }
        bug.state.email = bug.email
        val cache = BugsCache(context)
        cache.save(bug)
        finish()
        BackgroundExecutor.execute("bugs") { deliver(cache, bug, callback) }
    }

    private fun deliver(cache: BugsCache, bug: Bug, callback: OnReportSentCallback?) {
        val error = service.send(bug)
        if (error == null) {
            cache.delete(bug)
            Logger.debug(TAG, "Report ${bug.id} sent as ${bug.serverId}")
            callback?.onReportSent(bug)
        } else {
            cache.save(bug)
            Logger.warn(TAG, "Report ${bug.id} couldn't be sent: ${error.message}")
            callback?.onReportFailed(bug, error)
        }
    }

    /** Sends the reports kept on the device, oldest first, on a background thread. */
    @JvmStatic
    @JvmOverloads
    fun syncPendingReports(callback: OnReportSentCallback? = null) {
        val context = AppContextHolder.getApplicationContext() ?: return
        val cache = BugsCache(context)
        BackgroundExecutor.execute("bugs") {
            cache.getAll().forEach { deliver(cache, it, callback) }
        }
    }

    /** The reports kept on the device because they couldn't be sent yet. */
    @JvmStatic
    fun getPendingReports(): List<Bug> =
        AppContextHolder.getApplicationContext()?.let { BugsCache(it).getAll() }.orEmpty()
}
