package app.executor

internal object ThreadNames {
    /** "IBG-<prefix>-<id>", or "IBG-<id>" without a prefix. */
    fun format(prefix: String?, id: Int): String = if (prefix.isNullOrEmpty()) "IBG-$id" else "IBG-$prefix-$id"
}
