package app.storage

/**
 * Selects the oldest span in the child directory if it exceeded the threshold.
 * @param thresholdSize If and only if the child directory size has exceeded this threshold,
 * the selector would return a span directory corresponding to the oldest span, otherwise,
 * it will return null.
 */
class OldestSpanSelector(private val thresholdSize: Int) : SpanSelector {

    /**
     * Strictly greater than the threshold: with threshold 10, 11 spans return the oldest, 10
     * return null.
     */
    override fun invoke(input: ChildDirectory): SpanDirectory? =
        input.getSpans()
            .takeIf { directories -> directories.size > thresholdSize }
            ?.minByOrNull { it.lastModified() }
}
