package app.platform

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.device.info.AppContextHolder

internal object AccessibilityHelper {

    /**
     * Read on every access, so a context set later is picked up; null while AppContextHolder has
     * no context.
     */
    private val accessibilityManager: AccessibilityManager?
        get() {
            val context = AppContextHolder.getContext()
            return if (context != null) {
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
            } else {
                null
            }
        }

    /**
     * Checks if the TalkBack service is enabled by iterating through all enabled accessibility
     * services and checking their IDs. TalkBack typically contains the string "TalkBackService".
     *
     * @return `true` if TalkBack is determined to be enabled, `false` otherwise.
     */
    @JvmStatic
    fun isTalkBackEnabled(): Boolean {
        val accessibilityManager = accessibilityManager
        if (accessibilityManager == null) return false

        // Only spoken-feedback services are listed, and a null list counts as TalkBack being off.
        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_SPOKEN,
        ) ?: return false

        if (enabledServices.isEmpty()) return false

        for (serviceInfo in enabledServices) {
            // Substring match on the service id, so any enabled spoken-feedback service whose id
            // contains this text counts.
            if (serviceInfo.id.contains("TalkBackService")) {
                return true
            }
        }
        return false
    }

    /**
     * Posts an [AccessibilityEvent.TYPE_ANNOUNCEMENT] event with the given text, but only if
     * TalkBack is currently enabled on the device. This allows the TalkBack screen reader to
     * speak the provided text.
     *
     * @param message The [String] that should be announced by TalkBack.
     */
    @JvmStatic
    fun announce(message: String) {
        val talkBackEnabled = isTalkBackEnabled()
        // sdkVersion is null only when TalkBack is off, and then no event is built.
        val sdkVersion = if (talkBackEnabled) Build.VERSION.SDK_INT else null
        if (sdkVersion == null) return

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        if (event != null) {
            event.text.add(message)
            // The manager is looked up again; if the context is gone by now, the event is dropped
            // silently.
            val manager = accessibilityManager
            manager?.sendAccessibilityEvent(event)
        }
    }
}
