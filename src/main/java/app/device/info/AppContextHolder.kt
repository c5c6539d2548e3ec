package app.device.info

import android.content.Context
import android.net.Uri
import app.screenshot.state.ErrorReporter

/**
 * Holds the application context the SDK was started with, and answers whether the SDK is up.
 */
object AppContextHolder {

    @Volatile
    private var applicationContext: Context? = null

    /** Files attached to the next report, with their type. */
    private val pendingAttachments = LinkedHashMap<Uri, String?>()

    /** Keeps the application context of [context]; called when the SDK is built. */
    @JvmStatic
    fun init(context: Context) {
        applicationContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context? = applicationContext

    @JvmStatic
    fun getApplicationContext(): Context? = applicationContext

    @JvmStatic
    fun getAppContext(): Context? = applicationContext

    @JvmStatic
    fun isInitialized(): Boolean = applicationContext != null

    @JvmStatic
    fun isAvailable(): Boolean = applicationContext != null

    /** True once the SDK has been built and is not disabled. */
    @JvmStatic
    val isSdkEnabled: Boolean
        get() = applicationContext != null && ErrorReporter.isSdkReady()

    @JvmStatic
    fun getColorTheme(): ColorTheme = ErrorReporter.getTheme()

    @JvmStatic
    fun getTheme(): ColorTheme = ErrorReporter.getTheme()

    /** Records that the user acted on an SDK prompt, so the session counts as active. */
    @JvmStatic
    fun notifyAction() {
        ErrorReporter.lastUserActionTime = System.currentTimeMillis()
    }

    /** Adds a file to the attachments of the next report. */
    @JvmStatic
    fun attachFile(uri: Uri, type: String?) {
        synchronized(pendingAttachments) { pendingAttachments[uri] = type }
    }

    /** The files attached for the next report, in the order attached; the list is emptied. */
    @JvmStatic
    fun takeAttachments(): Map<Uri, String?> = synchronized(pendingAttachments) {
        LinkedHashMap(pendingAttachments).also { pendingAttachments.clear() }
    }
}
