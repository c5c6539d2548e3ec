/*
 * Builds, once per instance, a working directory and an upload directory for every LogType, each
 * named by its dirName under one of two injected base directories. Notices that an upload
 * directory changed enter through notifyUploadDirChanged and reach collectors of logFiles.
 */
package com.syrerex.sdk.cloud.logging

import com.syrerex.sdk.cloud.di.LogBaseUploadDir
import com.syrerex.sdk.cloud.di.LogBaseWorkingDir
import com.syrerex.sdk.cloud.di.LogDirSpecific
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Maps every log type to a working directory and an upload directory,
 * and publishes the log types whose upload directory has changed.
 */
class LogDirRepositoryImpl constructor(
    @LogDirSpecific private val scope: CoroutineScope,
    @LogBaseWorkingDir private val baseWorkingDir: File,
    @LogBaseUploadDir private val baseUploadDir: File
) : LogDirRepository {

    /**
     * With no replay and no buffer, a notice emitted while nobody collects is lost, and emit
     * suspends until each current collector takes it.
     */
    private val uploadDirChangesFlow = MutableSharedFlow<LogType>()
    private val uploadDirChanges: Flow<LogType> = uploadDirChangesFlow.asSharedFlow()

    private val workingDirs: Map<LogType, File> =
        LogType.values().associateWith { File(baseWorkingDir, it.dirName) }
    private val uploadDirs: Map<LogType, File> =
        LogType.values().associateWith { File(baseUploadDir, it.dirName) }

    override fun notifyUploadDirChanged(type: LogType) {
        // Launching on the injected scope lets callers notify without suspending.
        scope.launch {
            uploadDirChangesFlow.emit(type)
        }
    }

    override val logFiles: Flow<LogType>
        get() = uploadDirChanges

    /**
     * Both maps hold every LogType value, so this !! and the one below cannot fail.
     */
    override fun getLogDir(type: LogType): File = workingDirs[type]!!

    override fun getLogFile(type: LogType): File = uploadDirs[type]!!
}
