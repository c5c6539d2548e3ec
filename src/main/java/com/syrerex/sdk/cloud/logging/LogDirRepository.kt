package com.syrerex.sdk.cloud.logging

import java.io.File
import p60.f_2

/**
 * Paths are chosen by LogType, but getLogFiles takes no type.
 */
interface LogDirRepository {
    fun getLogFile(type: LogType): File
    fun getLogDir(type: LogType): File
    fun getLogFiles(): f_2<File>
    fun clearLogs(type: LogType)
}
