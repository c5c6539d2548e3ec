/*
 * Stores and reads appliance details through the Room DAO, switching to the IO dispatcher for
 * every call. An update first loads any stored row for the same appliance id and merges the
 * incoming details into it, so the caller gets back the stored result rather than just its own
 * input.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.ApplianceDetailsRepository
import com.zensaro.model.ApplianceDetails
import com.zensaro.util.DispatcherProvider
import kotlinx.coroutines.withContext
import org.lighthousegames.logging.logging

/**
 * Implementation of [ApplianceDetailsRepository] which saves and retrieves appliance detail data.
 */
class ApplianceDetailsRepositoryImpl internal constructor(
  private val database: JuneSDKDataBase,
  private val dispatcherProvider: DispatcherProvider
) : ApplianceDetailsRepository {
  companion object {
    private val log = logging()
  }

  override suspend fun updateApplianceDetails(details: ApplianceDetails): ApplianceDetails? {
    return withContext(dispatcherProvider.ioDispatcher) {
      val dao = database.applianceDetailsDao
      val existingDetails = dao.findById(details.applianceId)
      val combinedDetails = if (existingDetails != null) {
        existingDetails.mergeWith(details)
      } else details
      // When a stored row exists but merging gives null, nothing is written and the stored row's
      // details are returned; a new appliance is inserted as given.
      val newDetails = if (combinedDetails != null) {
        dao.insert(ApplianceDetailsEntity.fromDetails(combinedDetails))
        combinedDetails
      } else existingDetails?.toDetails() ?: details
      if (my.b.a.g()) {
        log.g(log.e(), "updateApplianceDetails($details): $newDetails")
      }
      newDetails
    }
  }

  override suspend fun getApplianceDetails(applianceId: String): ApplianceDetails? {
    return withContext(dispatcherProvider.ioDispatcher) {
      val dao = database.applianceDetailsDao
      // With no row for the id, the result is null.
      dao.findById(applianceId).let { entity ->
        entity?.toDetails()
      }.also { details ->
        if (my.b.a.e()) {
          log.b(log.e(), "getApplianceDetails($applianceId): $details")
        }
      }
    }
  }
}
