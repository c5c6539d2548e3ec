/*
 * Two-valued on/off state of device location, as emitted by the locationState flow.
 */
package com.syrerex.connect.data

enum class LocationState {
    ON,
    OFF
}
