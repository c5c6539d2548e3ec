/*
 * Uploads log files for one log type from that type's directory, one run at a time. uploadFiles
 * takes a shared mutex, picks up to the type's maxFilesToUpload files, and hands each to
 * uploadFile. uploadFile turns a file into request bodies through collectFiles, waits briefly for
 * the network, and sends each body through the type's upload action. Logr files become a single
 * JSON document that combines the parsed event lines with companion and server registration
 * details. Files are deleted once processed or once they fail to read, but they are kept when no
 * network appears.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.config.Config
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.awaitAvailable
import com.syrerex.connectivity.di.Network
import com.syrerex.sdk.cloud.BtlePairingController
import com.syrerex.sdk.cloud.di.LogUpload
import com.syrerex.sdk.cloud.di.SdkLocalApplianceSerialNumber
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.DeviceModelProvider
import com.syrerex.sdk.cloud.models.ServerRegistration
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.deleteQuietly
import com.syrerex.sdk.cloud.util.listFilesSafely
import kotlinx.serialization.json.Json
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.CancellationException

/**
 * Singleton whose injected mutex guards every upload run; identity fields come from config,
 * registration and the device model provider.
 */
@SdkSingleton
internal class LogUploader(
    private val config: Config,
    @SdkLocalApplianceSerialNumber private val localApplianceSerialNumber: String,
    @LogUpload private val mutex: Mutex,
    private val dirRepository: LogDirRepository,
    private val registrationManager: RegistrationManager,
    private val deviceModelProvider: DeviceModelProvider,
    private val serverRegistration: ServerRegistration,
    private val jsonInstance: Json,
    @Network private val networkStateProvider: ResourceStateProvider,
) {

    /**
     * Maps one file to the list of request bodies to send; COOK_HISTORY throws, and uploadFile
     * catches that, logs it and deletes the file.
     */
    private fun collectFiles(file: File, logType: LogType): List<String> = when(logType) {
        LogType.COOK_HISTORY -> throw UnsupportedOperationException("COOK_HISTORY log file upload is not supported")
        LogType.LOGR -> listOf(buildCompanionLogJson(file))
        LogType.WIRELESS_PROBE_HEARTBEAT -> loadWirelessProbeFiles(file)
    }

    /**
     * Reads the file line by line, keeps each line that decodes as a LogEventData, and wraps the
     * events with companion and registration metadata into one JSON string.
     */
    private fun buildCompanionLogJson(file: File): String {

        val events: MutableList<LogEventData> = ArrayList()
        file.forEachLine { parseLogLine(events, it) }

        val companionInfo = registrationManager.getCompanionInfo(BtlePairingController.PairingRequest.CompanionType.ANDROID_APP)
        // In appliance usage the local appliance serial number is reported; otherwise the
        // companion id serves as the serial number, and the same value fills both serial fields
        // below.
        val serialNumber = when (config.isApplianceUsage) {
            true -> localApplianceSerialNumber
            false -> companionInfo.id
        }

        return Json.encodeToString(
            CompanionLogData.serializer(),
            CompanionLogData(
                companionInfo.id,
                deviceModelProvider.model,
                serialNumber,
                serialNumber,
                serverRegistration.version,
                serverRegistration.platform,
                serverRegistration.platformVersion,
                serverRegistration.country,
                serverRegistration.language,
                when(config.isApplianceUsage){
                    true -> LogEventSource.APPLIANCE // Event generated on Appliance
                    false -> LogEventSource.COMPANION // Event generated on Android App
                },
                events
            )
        )
    }

    /**
     * Appends the decoded event to events; a line that fails to decode is logged at verbose level
     * and skipped, so a file with no valid lines still yields a document with an empty event list.
     */
    private fun parseLogLine(events: MutableList<LogEventData>, it: String) {
        // Try to read Json event log line, ignore not parsable lines
        try {
            events.add(jsonInstance.decodeFromString(
                LogEventData.serializer(),
                it
            ))
        } catch (t: Exception) {
            Logr.logVerboseThrowable("LogUploader", t, "Error parsing log file")
        }
    }

    private fun loadWirelessProbeFiles(file: File): List<String> {
        TODO("JSW-61856 will complete this")
    }

    /**
     * Any failure inside runCatching other than cancellation ends in deletion, so an unreadable
     * file is not retried on later runs.
     */
    private suspend fun uploadFile(type: LogType, file: File) {
        runCatching {
            val requests = collectFiles(file, type)
            // Waits up to 3000 ms for the network; a timeout yields null instead of throwing.
            val resourceState = withTimeoutOrNull(3000) {
                networkStateProvider.awaitAvailable()
            }
            if (resourceState == null) {
                Logr.logVerbose("LogUploader", "No network available to upload file: $file")
                // Returning here leaves the file on disk so a later run can try again.
                return@runCatching
            }
            for (request in requests) {
                val upload = type.uploadAction(request)
                if (upload.isSuccess) {
                    Logr.logVerbose("LogUploader", "Uploaded file: $file")
                } else {
                    upload.exceptionOrNull()?.let {
                        Logr.logWarnThrowable("LogUploader", it, "Failed to upload file: $file")
                    }
                }
            }
            // Reached after every request body has been attempted; the file is deleted whether or
            // not each upload succeeded, since failed results are only logged.
            file.deleteQuietly()
        }.onFailure {
            // Rethrowing keeps coroutine cancellation working, because runCatching would otherwise
            // swallow it and delete the file.
            if (it is CancellationException) throw it
            // Catches exceptions during file reading and parsing.
            Logr.logWarnThrowable("LogUploader", it, "Unable to upload file, deleting: $file")
            file.deleteQuietly()
        }
    }

    /**
     * Holding the mutex for the whole run keeps concurrent calls from uploading or deleting the
     * same files twice; runs for all log types share this one mutex.
     */
    suspend fun uploadFiles(type: LogType) {
        mutex.withLock {
            val dir = dirRepository.getLogFile(type)
            if (!dir.isDirectory) {
                Logr.logVerbose("LogUploader", "No log files to upload. Directory does not exist: $dir")
                return
            } else {
                val files = dir.listFilesSafely()
                val fileCount = files.size
                if (fileCount == 0) {
                    Logr.logVerbose("LogUploader", "No log files to upload. Directory is empty: $dir")
                    return
                }

                val maxCount = type.maxFilesToUpload

                // Descending names put the highest index first. With 8 files and maxFilesToUpload 5,
                // the 5 newest are uploaded and the 3 oldest wait for a later run.
                val filesToUpload = if (fileCount > maxCount) {
                    Logr.logVerbose("LogUploader", "Too many files in $type to upload ($fileCount). Uploading the latest $maxCount for now.")
                    // Sorting compares File paths; subList keeps the first maxCount entries of
                    // that order.
                    files.sortedDescending().subList(0,maxCount)
                } else {
                    Logr.logVerbose("LogUploader", "Uploading $fileCount files in $type")
                    files.sortedDescending()
                }

                for (file in filesToUpload) {
                    // Files are sent one after another; each call handles its own errors, so one
                    // bad file does not stop the rest.
                    uploadFile(type, file)
                }
            }
        }
    }

    companion object

}
