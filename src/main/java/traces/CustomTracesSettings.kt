package traces

/**
 * Holder of settings available for custom traces.
 */
internal data class CustomTracesSettings(
    var enabled: Boolean = false,
    var maxCount: Int = 15,
    var recordLaunchTrace: Boolean = false,
    var recordFeatureTrace: Boolean = false
)
