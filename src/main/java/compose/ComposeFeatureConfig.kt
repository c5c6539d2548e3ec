package compose

interface ComposeFeatureConfig {
    val sortOrder: Int
    fun isAvailable(): Boolean
    fun setIsAvailable(value: Boolean)
}
