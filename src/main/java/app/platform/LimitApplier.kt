package app.platform

/** Scales a limit (a count or a size) to what this device can take. */
interface LimitApplier {
    fun scaleLong(value: Long): Long

    fun scaleInt(value: Int): Int
}
