/*
 * Uploads the stored log files of one LogType and deletes each one once it has been handled.
 * uploadFiles holds the injected mutex for the whole cycle. It gets the folder from dirRepository,
 * orders and caps the file list, and turns each file into one JSON payload with toJsonString. It
 * then passes that payload to type.upload. A successful upload deletes the file. A false result
 * ends the cycle and keeps that file and any later ones for a future call. An exception deletes
 * that file, and the loop goes on to the next.
 */
package com.zensaro.sdk.cloud.logging

import com.zensaro.config.Config
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.di.LogUpload
import com.zensaro.sdk.cloud.di.SdkLocalApplianceSerialNumber
import com.zensaro.sdk.cloud.di.SdkLocalApplianceSoftwareVersion
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.DeviceModelProvider
import com.zensaro.sdk.cloud.models.CompanionDeviceData
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.util.deleteQuietly
import com.zensaro.sdk.cloud.util.listFilesSafe
import com.zensaro.sdk.cloud.util.Logr
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

@SdkSingleton
internal class LogUploader(
    private val config: Config,
    @SdkLocalApplianceSerialNumber private val localApplianceSerialNumber: String,
    @SdkLocalApplianceSoftwareVersion private val localApplianceSoftwareVersion: String,
    @LogUpload private val mutex: Mutex,
    private val dirRepository: LogDirRepository,
    private val registrationManager: RegistrationManager,
    private val deviceModelProvider: DeviceModelProvider,
    private val companionDeviceData: CompanionDeviceData,
    private val jsonInstance: Json,
) {
    /**
     * Reads the file line by line and keeps only the lines that decode as LogEventData. Bad lines
     * are logged and dropped, so a file with no good lines still yields a payload with an empty
     * logs list. The events are wrapped with companion and device metadata. For a local appliance,
     * the injected serial number and software version take the place of the companion id and the
     * companion version.
     */
    private fun File.toJsonString(): String {
        val logs = mutableListOf<LogEventData>()
        forEachLine { line ->
            // Each line holds one JSON-encoded log event
            try {
                logs += jsonInstance.decodeFromString<LogEventData>(line)
            } catch (e: Exception) {
                Logr.logVerbose(TAG, e, "Error parsing log file")
            }
        }

        val companion = registrationManager.getCompanionInfo(
                BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)

        return CompanionLogData(
                companionId = companion.id,
                deviceModel = deviceModelProvider.model,
                serialNumber =
                        if (config.isLocalAppliance) localApplianceSerialNumber else companion.id,
                softwareVersion =
                        if (config.isLocalAppliance) localApplianceSoftwareVersion else companionDeviceData.version,
                osPlatformType = companionDeviceData.platform,
                osVersion = companionDeviceData.platformVersion,
                logs = logs,
                )
                .let { Json.encodeToString(it) }
    }

    suspend fun uploadFiles(type: LogType) {
        val typedMutex = mutex

        // The return statements inside withLock leave uploadFiles entirely, and withLock still
        // unlocks the mutex because it releases it in a finally block.
        typedMutex.withLock {
            val folder = dirRepository.getUploadDir(type)

            if (!folder.isDirectory) {
                Logr.logVerbose(TAG, "No log files to upload. Directory does not exist: $folder")
                return
            }

            val files = folder.listFilesSafe()
            if (files.isEmpty()) {
                Logr.logVerbose(TAG, "No log files to upload. Directory is empty: $folder")
                return
            }

            // Files compare by path, so this orders them from the highest name to the lowest. With
            // maxFilesToUpload 5 and 8 files, the 5 highest are sent now and the other 3 wait for
            // a later call.
            var remaining = files.sortedDescending()

            if (files.size > type.maxFilesToUpload) {
                // Only upload a max of type.maxFilesToUpload files per upload cycle.
                // Anything else will be uploaded in future cycles.
                remaining = remaining.subList(0, type.maxFilesToUpload)
                Logr.logVerbose(TAG,
                                "Too many files in $type to upload (${files.size}). Uploading the latest ${type.maxFilesToUpload} for now.")
            } else {
                Logr.logVerbose(TAG, "Uploading ${files.size} files in $type")
            }

            remaining.forEach { file ->
                try {
                    // Bundle the file's log events into a single JSON payload
                    val json = file.toJsonString()

                    if (type.upload(json)) {
                        // Only delete the file if the upload was successful. Otherwise the same
                        // file will be uploaded again in the future.
                        file.deleteQuietly()
                        Logr.logVerbose(TAG, "Uploaded file: $file")
                    } else {
                        // Quit trying to upload any more files if we've failed to upload a
                        // single one.
                        Logr.logVerbose(TAG, "Stopping upload attempts within $type. Failed to upload file: $file")
                        return
                    }
                } catch (e: Throwable) {
                    Logr.logWarn(TAG, e, "Unable to upload file, deleting: $file")
                    file.deleteQuietly()
                }
            }
        }
    }

    companion object {
        private const val TAG = "LogUploader"
    }
}
