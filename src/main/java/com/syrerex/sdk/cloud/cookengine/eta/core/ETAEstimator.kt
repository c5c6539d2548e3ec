package com.syrerex.sdk.cloud.cookengine.eta.core

import kotlin.math.max
import kotlin.math.min

/**
 * Estimates cooking time using a Kalman filter.
 *
 * This class uses a Kalman filter to provide a dynamic and adaptive estimate of the remaining cooking time.
 * It takes temperature samples over time and, based on a pre-calculated heating curve, "predicts" the time
 * remaining until a target temperature is reached.
 *
 * The algorithm works in three main phases:
 * 1. **Calibration:** Continuously adjusts the estimator's "heating speed" (alpha) based on the specific food.
 * 2. **Calculation:** Predicts the future by jumping to the relevant time on the curve and adding the elapsed time.
 * 3. **Stabilization:** Uses debouncing to prevent the ETA display from rapidly jumping or flickering.
 */
class ETAEstimator(
    /**
     * The curve representing the food's heating characteristics.
     */
    private val alphaCurve: MultiCurve
) {

    // --- State Variables ---
    /**
     * The timestamp (in seconds) when the estimation process started.
     */
    private var startTime: Float = 0f

    /**
     * The timestamp (in seconds) at which the filter was last reset.
     */
    private var lastTime: Float = 0f

    /**
     * The temperature at the last reset. An observation below this within the first five minutes
     * resets the filter.
     */
    private var resetTemp: Float = 0f

    /**
     * The reference temperature (T_ref) used to normalize the current temperature (T_rel = CurrentTemp - T_ref).
     */
    private var referenceTemp: Float = 0f

    /**
     * A flag indicating if the absolute temperature has passed the threshold at which the reference temperature is shifted.
     */
    private var thresholdReached: Boolean = false

    /**
     * The variance of the measurement noise, used to weigh the trust in new temperature observations.
     */
    private var measurementNoise: Float = 0f

    /**
     * The relative time of the last processed sample.
     */
    private var lastRelTime: Float = 0f

    /**
     * The relative temperature of the last processed sample.
     */
    private var lastRelTemp: Float = 0f

    /**
     * The last target temperature for which an ETA was requested.
     */
    private var lastTargetTemp: Float = 0f

    /**
     * The time at which the current debounce window started.
     */
    private var debounceStartTime: Float = 0f

    /**
     * The debounced, stabilized ETA value.
     */
    private var debouncedEta: Float = 0f

    /**
     * The progress value at the start of the debounce window.
     */
    private var debounceConfidence: Float = 0f

    /**
     * The relative temperature saved during debounce.
     */
    private var savedRelTemp: Float = 0f

    /**
     * The relative time saved during debounce.
     */
    private var savedRelTime: Float = 0f

    /**
     * Flag indicating if the estimator is running for the first time.
     */
    private var notStarted: Boolean = true

    /**
     * The Kalman filter's transition matrix (describes the prediction step). Also referred to as `F`.
     */
    private var transitionMatrix: Mat2x2 = Mat2x2.zero()

    /**
     * The Kalman filter's error covariance matrix (represents uncertainty). Also referred to as `P`.
     */
    private var covariance: Mat2x2 = Mat2x2.zero()

    /**
     * The Kalman filter's process noise matrix (represents model uncertainty). Also referred to as `Q`.
     */
    private var processNoise: Mat2x2 = Mat2x2.zero()

    /**
     * The estimated state vector `[relative_temperature, alpha]`. Also referred to as `x`.
     */
    private var state: Vec2 = Vec2.zero()

    /**
     * A saved copy of the state vector, taken when a debounce window starts.
     */
    private var savedState: Vec2 = Vec2.zero()

    /**
     * Estimates the remaining cooking time at the end of the current time-step (Δt).
     * Before calling this method you have to call addSample().
     *
     * The method can also be called for a future point, not necessarily the 'current' one.
     *
     * This function models the relationship between heating speed (alpha) and time to
     * predict the remaining time.
     *
     * @return
     * * A pair `(remaining, progress)`, where `remaining` is the estimated time in seconds
     *   until the cooking is complete, and `progress` is a value between 0.0 and 1.0
     *   indicating the overall progress of the cooking.
     */
    private fun estimateRemaining(
        relTime: Float,
        targetRelTemp: Float,
        lastUpdateRelTemp: Float,
        lastUpdateRelTime: Float,
        currentX: Vec2
    ): Pair<Float, Float> {

        // 1. Special case: The target is already considered reached.
        if (lastUpdateRelTemp >= targetRelTemp) {
            // A measured temperature at or above the target counts as done, whatever the filter
            // state, so no curve lookup happens.
            return Pair(0.0f, 1.0f)
        }

        // 2. Calculate current and future points on the heating curve.
        // Find the time corresponding to the current temperature on the curve.
        val currentCurveTime = if (currentX[0] > 0.1f) alphaCurve.evaluateCurve(currentX[1], currentX[0]) else 0f

        // Find the time corresponding to the target temperature on the curve.
        val targetCurveTime = alphaCurve.evaluateCurve(currentX[1], targetRelTemp)

        // How much time has passed since the last update.
        // dt = T - lastUpdateTime
        val timeSinceLastUpdate = relTime - lastUpdateRelTime

        // The distance between our current curve position and the target's curve position.
        // deltaX = x1 - x0
        val dx = targetCurveTime - currentCurveTime

        // Based on the time elapsed, how much of the dx distance have we not yet covered.
        // remainingOnCurve = deltaX - dt
        var remainingOnCurve = max(dx - timeSinceLastUpdate, 0.0f)

        // If we have already passed the target's curve position, the remaining time is zero.
        if (targetRelTemp <= currentX[0] && targetCurveTime <= currentCurveTime) {
            // Both the temperature estimate and its curve time must be at or past the target here.
            // A negative dx alone is already clamped to zero by max above.
            remainingOnCurve = 0.0f
        }

        // 3. Determine the proportion of the target temperature that has been reached.
        val progress: Float

        when {
            // The target lies at the beginning of the curve.
            targetCurveTime <= 0f -> {
                // A target curve time at or below zero leaves no curve distance to measure
                // progress by, so progress is only 0 or 1. evaluateCurve returns 0 for negative
                // relative temperatures.
                if (lastUpdateRelTemp >= targetRelTemp || (currentX[0] >= targetRelTemp && currentCurveTime >= targetCurveTime)) {
                    progress = 1.0f
                } else {
                    progress = 0.0f
                    return Pair(remainingOnCurve, progress)
                }
            }
            // With dx at or below zero and a positive target curve time, the curve counts the
            // target as reached though the temperature estimate may not be there yet. Progress
            // then falls back to a linear temperature ratio.
            dx <= 0f -> {
                // If the target's curve position is the same or behind.
                if (currentX[0] >= targetRelTemp) { // if the current update is beyond the target
                    progress = 1.0f
                } else {
                    if (targetRelTemp > 0f) {
                        // Clamped to 0..1 because the estimate can overshoot either end of the
                        // ratio.
                        progress = max(0.0f, min(1.0f, currentX[0] / targetRelTemp))
                    } else if (targetRelTemp == 0f && currentX[0] >= targetRelTemp) {
                        progress = 1.0f // already exactly at the reference temp
                    } else {
                        progress = 0.0f
                        return Pair(remainingOnCurve, progress)
                    }
                }
            }
            else -> {
                // If the target is well ahead, calculate progress along the curve's path.
                val progressOnCurve = currentCurveTime + timeSinceLastUpdate

                if (targetCurveTime > 0) {
                    // Example: current curve time 900 s and 60 s since the last sample, with a
                    // target curve time of 1200 s, give progress (900 + 60) / 1200 = 0.8.
                    progress = max(0.0f, min(1.0f, progressOnCurve / targetCurveTime))
                } else {
                    if (currentX[0] >= targetRelTemp) {
                        progress = 1.0f
                    } else {
                        progress = 0.0f
                        return Pair(remainingOnCurve, progress)
                    }
                }
            }
        }

        // Example: target curve time 1200 s, current 900 s and 60 s since the last sample leave
        // 1200 - 900 - 60 = 240 s. A target above all curve ranges gets Float.MAX_VALUE as curve
        // time, so the remaining time becomes huge.
        return Pair(remainingOnCurve, progress)
    }

    /**
     * Resets the estimator state to its initial configuration.
     * Should be called when a cooking session starts or after a significant interruption.
     */
    private fun reset(
        time: Float,
        temp: Float
    ) {
        // Relative times (elapsedSeconds, lastRelTime) count from here. startTime is not touched,
        // so the five-minute reset window in addSample still counts from the first sample.
        lastTime = time
        resetTemp = temp
        referenceTemp = temp
        thresholdReached = false

        // Assign the initial, predefined matrices as default values.
        transitionMatrix = defaultTransition.deepCopy() // Use a deep copy to avoid issues
        // The filter never holds the curve's own matrix instances.
        covariance = alphaCurve.p.deepCopy()
        processNoise = alphaCurve.q.deepCopy()
        measurementNoise = alphaCurve.r

        // Reset all state vectors to their starting values.
        state = vec2(0f, 1f)
        lastRelTime = 0f
        lastRelTemp = 0f
        lastTargetTemp = 0f
        debounceStartTime = 0f
        debouncedEta = 0f
        debounceConfidence = 0f
        savedRelTemp = 0f
        savedRelTime = 0f
        savedState = vec2(0f, 1f)
    }

    /**
     * Performs the prediction step of the Kalman filter.
     * Predicts the new state and its covariance using the current transition matrix.
     */
    private fun predict() {
        // x = f * x
        state = transitionMatrix.transform(state)

        // P = f * P * f_T + Q
        covariance = transitionMatrix.multiply(covariance)
            .multiply(transitionMatrix.transpose())
            .add(processNoise)
    }

    /**
     * Performs the update (correction) step of the Kalman filter.
     * Adjusts the state vector based on a new measurement (calibration).
     */
    private fun correct(measuredTemp: Float) {
        // The observation matrix, mapping the state vector to the measurement.
        val h = observation
        // The innovation: the difference between the measured and predicted temperature.
        val innovation = measuredTemp - dot(h, state)

        // Innovation covariance: s = h * P * h_T + measurementNoise
        val s = covariance.getAt(0, 0) + measurementNoise

        // Safety check to prevent division by zero.
        if (s == 0.0f) {
            // h = (1, 0), so h·P·hᵀ reduces to P[0][0] and the gain to P's first column divided by
            // s. With s zero the gain is undefined, and the sample leaves state and covariance
            // unchanged.
            logger.verbose { "Kalman update skipped: sCorrected is zero." }
            return
        }

        // Kalman gain: k = (P * h_T) / s
        val k = covariance
            .transform(observationTranspose)
            .scale((1.0f / s))

        // x = x + k * ν
        state = state.plus(k.scale(innovation))

        // P = (I - k * h) * P
        covariance = Mat2x2.identity()
            .subtract(outerProduct(k, h))
            .multiply(covariance)
    }

    /**
     * Returns all zeros until addSample has run once. time is absolute seconds and targetTemp
     * absolute °C. Only the debounce fields and lastTargetTemp are written here; the filter state
     * is only read.
     */
    fun estimate(time: Float, targetTemp: Float): ETAEstimate {
        if (notStarted) {
            return ETAEstimate()
        }

        // Seconds since the last reset, the same axis as lastRelTime.
        val elapsedSeconds = time - lastTime
        // Relative to referenceTemp, which becomes 6 once the threshold in addSample is crossed.
        val targetRelTemp = targetTemp - referenceTemp
        val rawEta: Pair<Float, Float> = estimateRemaining(elapsedSeconds, targetRelTemp, lastRelTemp, lastRelTime, state)
        val eta = rawEta.first
        val confidence = rawEta.second

        logger.verbose { "ETA: ${eta}s" }

        // if ETA is 'low' just return without debouncing
        if (eta < 20) {
            // Short ETAs skip debouncing and leave the open window unchanged.
            return ETAEstimate(eta, eta, confidence)
        }

        // Keep counting down the debounced ETA for the same target while the debounce window is open:
        // - the window is at most 5 minutes (300s)
        // - within the first 60 seconds it stays open
        // - after that it stays open only while the progress increased by less than 0.05
        val etaDebounce: Float
        // A new target stores lastTargetTemp and falls through to open a fresh window.
        if (lastTargetTemp == targetTemp) { // only apply debouncing for same targets
            // Example: a window opened at 100 s with progress 0.40. At 140 s it stays open. At 170
            // s it stays open with 0.43 but closes with 0.46. At 400 s it closes regardless.
            if ((confidence - debounceConfidence < 0.05f || (elapsedSeconds - debounceStartTime) < 60f) && (elapsedSeconds - debounceStartTime) < 300f) {
                // The shown value counts down one second per elapsed second from the ETA saved
                // when the window opened.
                etaDebounce = debouncedEta - (elapsedSeconds - debounceStartTime)
                // Once the countdown would reach zero or less, the window restarts with the raw
                // ETA instead.
                if (debouncedEta > (elapsedSeconds - debounceStartTime)) {
                    var etaCorrection = 0f
                    // If the raw ETA is under 120 s and the countdown lags it by more than 10 s,
                    // the shown value rises by 10 s per call. The rise is kept in debouncedEta.
                    // Example: raw 100 and countdown 80 show 90.
                    if (eta < 120 && etaDebounce < (eta - 10)) {
                        etaCorrection = 10f
                        debouncedEta += etaCorrection
                    }
                    logger.verbose { "ETA_d: ${etaDebounce + etaCorrection}s" }
                    return ETAEstimate(etaDebounce + etaCorrection, eta, confidence)
                }
            }
        } else {
            lastTargetTemp = targetTemp
        }
        // Opens a new window; the raw ETA becomes the value counted down from now on.
        debounceStartTime = elapsedSeconds
        debouncedEta = eta
        debounceConfidence = confidence
        savedRelTemp = lastRelTemp
        savedRelTime = lastRelTime
        savedState = state.deepCopy()
        logger.verbose { "ETA debounce; ETA: ${eta}s" }

        return ETAEstimate(eta, eta, confidence) // return the actual calculated eta - just start de-bouncing the UI
    }

    /**
     * Processes a new temperature sample and updates the filter.
     *
     * The flow within this method is the core of the algorithm:
     * 1. **Reset Check:** First, it checks if the temperature has dropped below a "reset"
     *    threshold, which can indicate a new cooking cycle and requires re-initializing the filter.
     * 2. **Predict:** The filter predicts how the temperature would change based on the current model.
     * 3. **Correct:** The filter receives the actual (measured) temperature and uses it to
     *    correct its prediction, updating the model for improved accuracy and calibration.
     *
     * @param time Absolute timestamp of the measurement in seconds.
     * @param temp Absolute temperature of the measurement in Celsius.
     */
    fun addSample(
        time: Float,
        temp: Float
    ) {
        // 1. Initialization: On the first run, set the start time and temperature,
        // and perform the initial reset.
        if (notStarted) {
            // The first sample only sets up the filter; no predict or correct runs for it.
            startTime = time
            reset(time, temp)
            logger.info { "ETA started time: ${time}s, temp: ${temp}\u00baC" }
            notStarted = false
            return // End processing here for the first sample.
        }

        // 2. Reset Condition: Within the first five minutes, reset the filter if the
        // temperature drops below the reset temperature.
        if (time - startTime < 5 * 60f && temp < resetTemp) {
            logger.info { "ETA reset seconds: ${time}, temp: ${temp}\u00baC" }
            // After a reset this sample has relTemp 0 and deltaTime 0. It then stops at the
            // interval check below unless timeInterval is 0.5 or less.
            reset(time, temp)
        }

        // 3. Normalize Data: Shift the measured temperature by subtracting the current
        // reference temperature (initially the reset temp).
        val relTemp = temp - referenceTemp
        // elapsedTime counts from the last reset; deltaTime is the gap since the last processed
        // sample.
        val elapsedTime = time - lastTime
        val deltaTime = elapsedTime - lastRelTime

        // Early exit if the sample was taken too quickly after the previous one.
        if (deltaTime < alphaCurve.timeInterval - 0.5f) {
            // Dropped samples don't move lastRelTime, so the gap grows until one is accepted.
            // Example: with timeInterval 10, a sample 9.4 s after the last one is skipped and one
            // at 9.5 s is taken.
            return
        }

        // 4. Predict: Run the first part of the Kalman filter. Predict the new
        // state (temperature and alpha) based on the previous state and the
        // transition model.
        predict()

        // 5. Update: Run the second part of the Kalman filter. Correct the prediction with
        // the new measurement and update the internal model (the alpha value).
        correct(relTemp)

        // 6. Store for next step: Save the normalized temperature and time for the
        // next call to `addSample`.
        lastRelTemp = relTemp
        lastRelTime = elapsedTime

        // 7. Special Cases: Once the absolute temperature passes 65°C, shift the
        // state to a reference temperature of 6°C.
        val absState0 = state[0]
        // referenceTemp equals resetTemp until now, so this sum is the absolute estimate. This
        // runs once per reset. absState0 was read before the shift, so the clamp and timeForStep
        // below use the pre-shift value.
        if (state[0] + resetTemp > 65.0f && !thresholdReached) {
            thresholdReached = true
            // Example: resetTemp 20 and state[0] 50 (70 °C) become 64, relative to 6 °C.
            state[0] = state[0] + resetTemp
            state[0] -= 6.0f
            referenceTemp = 6.0f
            logger.info { "ETA abs: reached temp threshold" }
        }

        // 8. Bounds Check: clamp the alpha value to the curve's bounds
        val minAlpha = alphaCurve.alphaLower
        val maxAlpha = alphaCurve.alphaUpper

        if (absState0 < 8.0f) {
            state[1] = min(max(state[1], minAlpha), maxAlpha)
        } else { // allow a wider range from 8 deg. C upwards
            // Example: bounds 0.5..2 widen to 0.25..4.
            state[1] = min(max(state[1], minAlpha / 2f), maxAlpha * 2.0f)
        }
        val currentAlpha = state[1]

        // 9. Update Matrix: Dynamically update the transition matrix with a new
        // time-to-temperature conversion factor.
        if (currentAlpha != 0.0f) {
            val timeStep = alphaCurve.timeForStep(absState0, currentAlpha, deltaTime)
            // predict() adds F[0][1]·alpha to x0, which is the temperature change timeForStep
            // gives for this gap. The next sample's predict uses it, so each prediction runs on
            // the previous gap.
            transitionMatrix.setAt(0, 1, timeStep / currentAlpha)
        } else {
            logger.verbose { "Update skipped: currentAlpha is zero in f matrix update." }
        }
    }

    /**
     * observation (1, 0) means only relative temperature is measured; correct() relies on this for
     * its shortcut.
     */
    companion object {
        // --- Configuration Matrices (as Properties) ---

        // Default transition matrix
        private val defaultTransition = matrix2x2(
            1.0f, 0.01f,
            0.0f, 1.0f
        )

        // Observation model (only first state visible)
        private val observation = vec2(1.0f, 0.0f)

        // The transpose of the observation vector
        private val observationTranspose = vec2(1.0f, 0.0f)
    }
}
