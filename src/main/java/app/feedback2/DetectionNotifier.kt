/*
 * Fans each reported detection string out to the listeners in a plain list, calling them in the
 * order they were added.
 */
package app.feedback2

/**
 * Forwards every reported detection to all registered listeners.
 */
class DetectionNotifier : DetectionSource {
    private val listeners = mutableListOf<DetectionListener>()

    override fun addListener(listener: DetectionListener) {
        // Duplicates are kept, so a listener added twice is called twice.
        listeners.add(listener)
    }

    override fun removeListener(listener: DetectionListener) {
        // Removes only the first matching entry.
        listeners.remove(listener)
    }

    override fun notifyDetection(detection: String) {
        listeners.forEach { it.onDetection(detection) }
    }
}
