/*
 * Oven program known only by its content id, reused as programId.
 */
package com.zensaro.sdk.cloud.models

data class UnknownOvenProgram(val contentId: String) : OvenProgram() {
    override val programId: String get() = contentId
}
