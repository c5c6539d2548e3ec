/*
 * Names the two actions a session's finishing button can perform.
 */
package com.syrerex.connect.feature.details.common.model

internal enum class FinishSessionButton {
    END_SESSION,
    REMOVE_SESSION,
}
