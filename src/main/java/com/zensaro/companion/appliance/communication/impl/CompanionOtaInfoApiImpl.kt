/*
 * Supplies the companion side's OtaInfoApi, the object that
 * CompanionApplianceCommunicationModule.createOtaInfoApi returns and that
 * CompanionApplianceCommunication can carry as its otaInfoApi. Its members follow the interface's
 * suspend calls for checking, querying, starting and cancelling updates, and for reporting
 * download progress, install progress and errors.
 */
package com.zensaro.companion.appliance.communication.impl

import com.zensaro.appliance.communication.interfaces.OtaInfoApi

internal class CompanionOtaInfoApiImpl : OtaInfoApi {
    override suspend fun checkForUpdate() = TODO("CompanionOtaInfoApi Not yet implemented")
    override suspend fun getUpdateStatus() = TODO("CompanionOtaInfoApi Not yet implemented")
    override suspend fun startUpdate(toVersion: String) = TODO("CompanionOtaInfoApi Not yet implemented")
    override suspend fun cancelUpdate() = TODO("CompanionOtaInfoApi Not yet implemented")
    override suspend fun reportDownloadProgress(toVersion: String, progress: Float) =
        TODO("CompanionOtaInfoApi Not yet implemented")
    override suspend fun reportInstallProgress(toVersion: String, progress: Float) =
        TODO("CompanionOtaInfoApi Not yet implemented")
    override suspend fun reportError(reason: OtaInfoApi.OtaErrorReason) =
        TODO("CompanionOtaInfoApi Not yet implemented")
}
