package app.lifecycle2

/** Told when the tracked thing happens. */
fun interface TrackerListener {
    fun invoke()
}
