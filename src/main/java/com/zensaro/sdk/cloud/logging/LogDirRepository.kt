/*
 * Gives each LogType a working and an upload directory, and broadcasts upload-directory changes.
 */
package com.zensaro.sdk.cloud.logging

import java.io.File
import kotlinx.coroutines.flow.Flow

interface LogDirRepository {
  fun getWorkingDir(type: LogType): File
  fun getUploadDir(type: LogType): File

  fun notifyUploadDirChanged(type: LogType)
  val uploadDirChanges: Flow<LogType>
}
