package com.zensaro.sdk.cloud

/**
 * State of the current OTA (Over The Air) update process.
 */
sealed class OtaStatus {
  /**
   * The OTA status is not known.
   */
  object Unknown : OtaStatus()

  /**
   * There is no OTA update in progress.
   */
  object None : OtaStatus()

  /**
   * Started and Completed hold identical fields; only the subclass tells them apart.
   */
  data class Started(
      val type: Type,
      val progress: Float,
      val fromVersion: String,
      val toVersion: String
  ) : OtaStatus()

  data class Completed(
      val type: Type,
      val progress: Float,
      val fromVersion: String,
      val toVersion: String
  ) : OtaStatus()

  data class Error(
      val reason: Reason
  ) : OtaStatus() {

    /**
     * Interruption is the only failure reason that can be reported.
     */
    enum class Reason {

      /**
       * The OTA process was interrupted.
       */
      OTA_INTERRUPTED

    }

  }

  enum class Type {
    SOFTWARE, CONTROLLER
  }

}
