/*
 * Turns accelerometer events into a shake callback. start registers this as the listener, and
 * onSensorChanged passes each reading with the current time to onReading. onReading counts strong
 * readings inside a time window kept in count and firstShakeAt, which are plain fields shared
 * across calls.
 */
package com.instabug.library.invocation

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Detects a shake from the accelerometer: [SHAKES] readings above [THRESHOLD] g within
 * [WINDOW_MS], then tells [onShake].
 */
class ShakeDetector(private val onShake: () -> Unit) : SensorEventListener {
    private var count = 0
    private var firstShakeAt = 0L

    fun start(sensorManager: SensorManager) {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop(sensorManager: SensorManager) = sensorManager.unregisterListener(this)

    override fun onSensorChanged(event: SensorEvent) = onReading(event.values[0], event.values[1], event.values[2], System.currentTimeMillis())

    /** One accelerometer reading (m/s² on each axis) taken at [time]. */
    fun onReading(x: Float, y: Float, z: Float, time: Long) {
        // The magnitude is in g, about 1 at rest. For example, a reading of (20, 15, 0) gives 25 /
        // 9.81 ≈ 2.55, which counts.
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        // Weak readings are ignored and do not reset an open window.
        if (gForce < THRESHOLD) return
        // Starts a new window when none is open or the open one has run out. Readings at 0, 1000
        // and 1600 ms reset at 1600, leaving a count of 1.
        if (count == 0 || time - firstShakeAt > WINDOW_MS) {
            count = 0
            firstShakeAt = time
        }
        if (++count >= SHAKES) {
            // Resets after firing, so a continued shake needs three fresh strong readings.
            count = 0
            onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        const val THRESHOLD = 2.5f
        const val SHAKES = 3
        const val WINDOW_MS = 1500L
    }
}
