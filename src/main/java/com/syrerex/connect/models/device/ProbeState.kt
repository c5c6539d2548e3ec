package com.syrerex.connect.models.device

/**
 * A meat probe's link to its cook slot: plugged in and read, plugged in but not yet in the food,
 * not plugged in, or lost.
 */
enum class ProbeState {
    Unknown,
    Connected,
    Inserted,
    NotPluggedIn,
    Disconnected
}
