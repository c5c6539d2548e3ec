/*
 * Plain enum of five device states, with no attached values.
 */
package com.syrerex.connect.models.device

enum class DeviceState {
    UNKNOWN,
    IDLE,
    ACTIVE,
    SHUTTING_DOWN,
    OFF
}
