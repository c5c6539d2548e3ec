package app.device.info

/** Whether one of the SDK's features is switched on. */
enum class FeatureState {
    ENABLED,
    DISABLED,
}
