/*
 * Detects a shake gesture from accelerometer readings and starts a bug report when one occurs.
 * initialize registers this object as the accelerometer listener on the main dispatcher. Each
 * reading goes through isShakeDetected, which tracks strong jolts in the shared fields
 * lastShakeTime and shakeCount. After three qualifying jolts, onSensorChanged launches the report
 * use case in its own scope.
 */
package com.zensaro.companion.app.bugreport

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import com.syrerex.bugreport.StartInstabugReportUseCase
import com.syrerex.util.ApplicationInitializer
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InitializeShakeGesture(
    private val application: Application,
    private val dispatcherProvider: DispatcherProvider,
    private val startBugReportUseCase: StartInstabugReportUseCase
) : ApplicationInitializer, SensorEventListener {
    /**
     * SupervisorJob keeps one failed report launch from cancelling the scope for later shakes.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.main)

    private var lastShakeTime = 0L
    private var shakeCount = 0

    private fun isShakeDetected(event: SensorEvent): Boolean {
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // Gravity is approximately 9.8f.
        val mAccelLast = SensorManager.GRAVITY_EARTH *
                SensorManager.GRAVITY_EARTH
        // Squared magnitude over g squared, so no square root is needed; for example x=30, y=0,
        // z=0 gives 900/96.2 ≈ 9.36, which passes the check below.
        val gForce = (x * x + y * y + z * z) / mAccelLast

        val shakeThreshold = 3
        val minTimeBetweenShakes = 700L
        val maxTimePenalty = 3_000L

        // squared ratio to gravity, i.e. an acceleration above 3 g
        if (gForce > 9f) {
            val currentTime = SystemClock.elapsedRealtime()
            // Jolts within 700 ms of the last counted one are ignored, so one swing is not counted
            // several times.
            if ((lastShakeTime + minTimeBetweenShakes) > currentTime) {
                return false
            }

            // A gap over 3 s restarts the count: jolts at 0, 1000 and 2000 ms return true, while
            // jolts at 0 and 4000 ms leave the count at 1.
            if ((lastShakeTime + maxTimePenalty) < currentTime) {
                shakeCount = 0
            }


            lastShakeTime = currentTime
            ++shakeCount
            if (shakeCount >= shakeThreshold) {
                // Resetting means each further report needs three new jolts.
                shakeCount = 0
                return true
            }
        }
        return false
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            if (isShakeDetected(event)) {
                scope.launch {
                    startBugReportUseCase.start()
                }
            }
        }
    }

    override suspend fun initialize() {
        withContext(dispatcherProvider.main) {
            val sensorManager =
                application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                    ?: return@withContext

            // Unregistering first means repeated initialize calls leave this listener registered
            // only for the accelerometer.
            sensorManager.unregisterListener(this@InitializeShakeGesture)
            val accelerometer: Sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                ?: return@withContext
            sensorManager.registerListener(
                this@InitializeShakeGesture,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    companion object
}
