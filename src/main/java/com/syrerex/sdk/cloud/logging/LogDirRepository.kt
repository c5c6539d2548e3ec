package com.syrerex.sdk.cloud.logging

import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Paths are chosen by LogType, but logFiles carries the types of all of them.
 */
interface LogDirRepository {
    fun getLogFile(type: LogType): File
    fun getLogDir(type: LogType): File
    val logFiles: Flow<LogType>
    fun notifyUploadDirChanged(type: LogType)
}
