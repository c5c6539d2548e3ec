/*
 * Declares suspending save and load of appliance details; load may return null.
 */
package com.zensaro

import com.zensaro.model.ApplianceDetails

interface ApplianceDetailsRepository {
    suspend fun saveDetails(applianceDetails: ApplianceDetails)
    suspend fun loadDetails(applianceId: String): ApplianceDetails?
}
