/*
 * Lists the BLE server's lifecycle states as singleton objects, except one state that carries an
 * optional service UUID.
 */
package com.zensaro.sdk.cloud.ble

import java.util.UUID

/**
 * Internal lifecycle state of the BLE server.
 */
internal sealed class Lifecycle {
  object Stopped : Lifecycle()
  object Starting : Lifecycle()
  object Started : Lifecycle()
  /**
   * As a data class, two instances holding the same UUID compare equal.
   */
  data class AddNextService(val removeUuidFromQueue: UUID?) : Lifecycle()
  object AddingService : Lifecycle()
  object RestartingAdvertisement : Lifecycle()
  object Stopping : Lifecycle()
}
