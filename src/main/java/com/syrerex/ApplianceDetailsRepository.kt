/*
 * Suspending storage for appliance details; load returns null when nothing is found.
 */
package com.syrerex

import com.syrerex.model.ApplianceDetails

interface ApplianceDetailsRepository {
    suspend fun save(applianceDetails: ApplianceDetails): ApplianceDetails

    suspend fun load(applianceId: String): ApplianceDetails?
}
