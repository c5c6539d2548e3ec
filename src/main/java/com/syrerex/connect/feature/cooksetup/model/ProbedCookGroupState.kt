/*
 * Whether a cook group is probed; its probe may be null.
 */
package com.syrerex.connect.feature.cooksetup.model

sealed class ProbedCookGroupState {
    object NonProbed : ProbedCookGroupState()
    data class Probed(val probe: Int?) : ProbedCookGroupState()
}
