/*
 * Reads the monotonic and wall clocks once, at construction; the elapsed methods compare only the
 * monotonic nanos, while startMillis gives wall-clock time.
 */
package app.network.log

import java.util.concurrent.TimeUnit

open class TimeCapture {

    val startNanos: Long
    val startMillis: Long
    open val startMicros: Long
        get() = startNanos / 1_000
    open val startMillisAsMicros: Long
        get() = startMillis * 1000


    init {
        startNanos = System.nanoTime()
        startMillis = System.currentTimeMillis()
    }

    fun elapsedMicrosSince(other: TimeCapture) =
        TimeUnit.NANOSECONDS.toMicros(elapsedNanosSince(other))
    fun elapsedMillisSince(other: TimeCapture) =
        TimeUnit.NANOSECONDS.toMillis(elapsedNanosSince(other))
    /**
     * Positive when this capture was made after other; for example, captures 3_000_000 ns apart
     * give 3000 micros.
     */
    fun elapsedNanosSince(other: TimeCapture) =
        startNanos - other.startNanos
}
