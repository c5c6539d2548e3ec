package app.messages

/** Words a user step as the message reports and session replay show. */
object StepMessageFormatter {

    /**
     * A gesture on a view: "Tap in "Sign in" of type Button in LoginActivity". The view is named
     * by its text, else its resource name, else its type.
     */
    @JvmStatic
    fun format(gestureType: String?, viewType: String?, resourceName: String?, viewText: String?, viewSuffix: String?): String {
        val target = viewText?.takeIf { it.isNotBlank() } ?: resourceName?.takeIf { it.isNotBlank() } ?: viewType
        return buildString {
            append(gestureType.orEmpty())
            if (!target.isNullOrBlank()) append(" in \"").append(target).append('"')
            if (!viewType.isNullOrBlank() && target != viewType) append(" of type \"").append(viewType).append('"')
            if (!viewSuffix.isNullOrBlank()) append(" in \"").append(viewSuffix).append('"')
        }
    }

    /** A step on a screen: "FRAGMENT_RESUMED in "SettingsFragment"". */
    @JvmStatic
    fun format(screenName: String?, step: String?): String =
        if (screenName.isNullOrBlank()) step.orEmpty() else "${step.orEmpty()} in \"$screenName\""

    /** A step with its detail and extra text, when given. */
    @JvmStatic
    fun formatDetailed(screenName: String?, step: String?, detail: String?, extra: String?): String = buildString {
        append(format(screenName, step))
        if (!detail.isNullOrBlank()) append(": ").append(detail)
        if (!extra.isNullOrBlank()) append(" (").append(extra).append(')')
    }
}
