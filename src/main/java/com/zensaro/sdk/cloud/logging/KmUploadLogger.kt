/*
 * Adapts g_2 to upload logging. Each message method forwards to writeToUpload with one fixed Logr
 * level. Each boolean method reports whether one level reaches the configured minimum severity.
 */
package com.zensaro.sdk.cloud.logging

import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.Logr.Level.DEBUG
import com.zensaro.sdk.cloud.util.Logr.Level.ERROR
import com.zensaro.sdk.cloud.util.Logr.Level.INFO
import com.zensaro.sdk.cloud.util.Logr.Level.VERBOSE
import com.zensaro.sdk.cloud.util.Logr.Level.WARN
import my.g_2

class KmUploadLogger(
  private val minUploadSeverity: Logging.MinimumSeverity,
  private val writeToUpload: WriteLogEventDataToUploadAction,
) : g_2 {

  /**
   * Message methods forward unconditionally, because write does not consult isLoggable.
   */
  override fun c(tag: String, msg: String) = write(DEBUG, tag, msg)
  override fun d(tag: String, msg: String, e: Throwable?) = write(WARN, tag, msg, e)
  override fun f(tag: String, msg: String, e: Throwable?) = write(ERROR, tag, msg, e)
  override fun i(tag: String, msg: String) = write(VERBOSE, tag, msg)
  override fun k(tag: String, msg: String) = write(INFO, tag, msg)

  override fun b(): Boolean = isLoggable(INFO)
  override fun e(): Boolean = isLoggable(DEBUG)
  override fun g(): Boolean = isLoggable(VERBOSE)
  override fun h(): Boolean = isLoggable(WARN)
  override fun j(): Boolean = isLoggable(ERROR)

  /**
   * Compares the level's priority with the minimum's logrLevelValue, so with a minimum of 4,
   * priority 4 or 5 passes and 3 fails.
   */
  private fun isLoggable(level: Logr.Level): Boolean = level.priority >= minUploadSeverity.logrLevelValue

  private fun write(
      level: Logr.Level,
      tag: String,
      msg: String,
      e: Throwable? = null) {
    writeToUpload(level, tag, msg, e)
  }
}
