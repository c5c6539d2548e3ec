/*
 * Reduces a SessionSnapshots descriptor set to a single GraphLoadingStatus, falling back to
 * LOADING when no server descriptor is present.
 */
package com.syrerex.companion.app.ui.appliances

import com.syrerex.cookhistory.SessionSnapshots

fun SessionSnapshots.graphLoadingStatus(): GraphLoadingStatus {
    // Checks run in order, so success outranks failure, and failure outranks reloading.
    return when {
        descriptors.contains(SessionSnapshots.Descriptor.SERVER_SUCCESSFUL) -> {
            GraphLoadingStatus.SUCCESS
        }

        descriptors.contains(SessionSnapshots.Descriptor.SERVER_FAILED) -> {
            GraphLoadingStatus.SERVER_FAILED
        }

        descriptors.contains(SessionSnapshots.Descriptor.SERVER_RELOADING) -> {
            GraphLoadingStatus.RELOADING
        }

        else -> GraphLoadingStatus.LOADING
    }
}
