/*
 * Single delete-account event value, which the collector maps to the Requested state.
 */
package com.syrerex.connect.feature.myweber.viewmodel

internal enum class DeleteAccountEvent {
    DeleteAccountRequest
}
