package com.syrerex.connect.models.device

import com.syrerex.connect.models.Temperature

/**
 * The probe of a probed cook slot and its latest reading.
 */
data class Probe(
    var state: ProbeState = ProbeState.Unknown,
    var temperature: Temperature = Temperature.Unknown,
)
