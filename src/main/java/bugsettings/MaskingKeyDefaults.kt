package bugsettings

import android.content.Context
import app.device.info.AppContextHolder

/**
 * The bug-reporting settings: which report types the user may pick, which attachments are
 * allowed, the report options, the extended report state, the welcome message state (as
 * WelcomeMessage.State's ordinal) and the report categories fetched from the backend.
 */
class MaskingKeyDefaults private constructor() {

    @Volatile
    var welcomeMessageState: Int = 0

    @Volatile
    var reportTypes: IntArray = intArrayOf(REPORT_TYPE_BUG, REPORT_TYPE_FEEDBACK, REPORT_TYPE_QUESTION)

    @Volatile
    var options: IntArray = intArrayOf()

    @Volatile
    var isScreenshotAllowed = true

    @Volatile
    var isExtraScreenshotAllowed = true

    @Volatile
    var isGalleryImageAllowed = true

    @Volatile
    var isScreenRecordingAllowed = true

    /** The extended report state, by name (see com.instabug.bug.ExtendedReportState). */
    @Volatile
    var extendedReportState: String = "DISABLED"

    /** Called every time the reporter is invoked, before the report starts. */
    @Volatile
    var onInvokeCallback: Runnable? = null

    private var memoryCategories: String? = null
    private var memoryFetchTime: Long = 0

    private val preferences
        get() = AppContextHolder.getApplicationContext()?.getSharedPreferences("instabug_bug_reporting", Context.MODE_PRIVATE)

    fun setReportCategories(categories: String?) {
        memoryCategories = categories
        preferences?.edit()?.putString("report_categories", categories)?.apply()
    }

    fun getReportCategories(): String? = preferences?.getString("report_categories", memoryCategories) ?: memoryCategories

    fun setLastCategoriesFetchTime(time: Long) {
        memoryFetchTime = time
        preferences?.edit()?.putLong("last_categories_fetch_time", time)?.apply()
    }

    fun getLastCategoriesFetchTime(): Long = preferences?.getLong("last_categories_fetch_time", memoryFetchTime) ?: memoryFetchTime

    fun isReportTypeEnabled(type: Int): Boolean = reportTypes.contains(type)

    fun hasOption(option: Int): Boolean = options.contains(option)

    companion object {
        const val REPORT_TYPE_BUG = 0
        const val REPORT_TYPE_FEEDBACK = 1
        const val REPORT_TYPE_QUESTION = 2

        private val shared by lazy { MaskingKeyDefaults() }

        @JvmStatic
        fun getInstance(): MaskingKeyDefaults = shared
    }
}
