/*
 * Enumerates five cook session states, from UNKNOWN through COMPLETED.
 */
package com.syrerex.connect.models.program

enum class CookSessionState {
    UNKNOWN,
    READY_NOT_PROBED,
    READY_TO_START,
    IN_PROGRESS,
    COMPLETED
}
