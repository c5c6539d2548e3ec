/*
 * Maps every LogType to fixed working and upload directories under two injected bases, named by
 * dirName. Upload-directory change notices are relayed through a shared flow, and nothing here
 * creates directories.
 */
package com.zensaro.sdk.cloud.logging

import com.zensaro.sdk.cloud.di.LogBaseUploadDir
import com.zensaro.sdk.cloud.di.LogBaseWorkingDir
import com.zensaro.sdk.cloud.di.LogDirSpecific
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LogDirRepositoryImpl(
  @LogDirSpecific private val scope: CoroutineScope,
  @LogBaseWorkingDir private val baseWorkingDir: File,
  @LogBaseUploadDir private val baseUploadDir: File,
) : LogDirRepository {

  /**
   * Built for all enum values up front, so lookups cannot miss and the !! never throws.
   */
  private val workingDirs: Map<LogType, File> = LogType.values()
    .associateWith { File(baseWorkingDir, it.dirName) }

  private val uploadDirs: Map<LogType, File> = LogType.values()
    .associateWith { File(baseUploadDir, it.dirName) }

  /**
   * Has no replay or buffer, so emit waits for current collectors, and a notice sent with none is
   * dropped.
   */
  private val mutableUploadDirChanges = MutableSharedFlow<LogType>()
  override val uploadDirChanges: Flow<LogType> = mutableUploadDirChanges.asSharedFlow()

  override fun getWorkingDir(type: LogType): File = workingDirs[type]!!
  override fun getUploadDir(type: LogType): File = uploadDirs[type]!!

  override fun notifyUploadDirChanged(type: LogType) {
    // Launching in the scope keeps callers non-suspending, but separate launches give no
    // guaranteed order between notices.
    scope.launch {
      mutableUploadDirChanges.emit(type)
    }
  }
}
