/*
 * A GalaxyProgram whose programId is simply its bleId, which defaults to DefaultBleId.
 */
package com.zensaro.sdk.cloud.models

import java.util.UUID

data class UnknownGalaxyProgram(
    val bleId: UUID = DefaultBleId) : GalaxyProgram() {

  override val programId: UUID
    get() = bleId
}
