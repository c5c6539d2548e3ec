package app.feedback

/**
 * The default applyModes does nothing, so implementers override it only if they react to modes.
 */
internal interface ReproModesListener {
    /**
     * @param modesMap a map of <settingKey, settingValue> where settingKey is defined by each
     * implementation of [ReproModesListener].
     */
    fun applyModes(modesMap: Map<Int, Int>) {}
}
