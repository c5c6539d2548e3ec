package app.feedback2

/** Receives each detection that a DetectionSource reports. */
interface DetectionListener {
    fun onDetection(detection: String)
}
