/*
 * Maps a SessionSnapshots value to a GraphLoadingStatus by checking its descriptors in a fixed
 * priority order.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.SessionSnapshots.Descriptor

val SessionSnapshots.graphLoadingStatus: GraphLoadingStatus
    get() {
        // Order settles overlaps: with both SERVER_SUCCESSFUL and SERVER_FAILED present the result
        // is SUCCESS, and with none of the three the result is LOADING.
        if (descriptors.contains(Descriptor.SERVER_SUCCESSFUL)) {
            return GraphLoadingStatus.SUCCESS
        } else if (descriptors.contains(Descriptor.SERVER_FAILED)) {
            return GraphLoadingStatus.SERVER_FAILED
        } else if (descriptors.contains(Descriptor.SERVER_RELOADING)) {
            return GraphLoadingStatus.RELOADING
        } else {
            return GraphLoadingStatus.LOADING
        }
    }
