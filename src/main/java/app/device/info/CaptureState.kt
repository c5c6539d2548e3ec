package app.device.info

/** Whether the SDK runs: built and enabled, disabled, or not built yet. */
enum class CaptureState {
    ENABLED,
    DISABLED,
    NOT_BUILT,
}
