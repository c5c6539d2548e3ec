package app.feedback2

/** Keeps DetectionListeners and reports detections to them, as DetectionNotifier does. */
interface DetectionSource {
    fun addListener(listener: DetectionListener)

    fun removeListener(listener: DetectionListener)

    fun notifyDetection(detection: String)
}
