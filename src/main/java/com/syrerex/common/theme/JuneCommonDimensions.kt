/*
 * Exposes a single shared CommonDimensions instance that declares no members of its own.
 */
package com.syrerex.common.theme

object JuneCommonDimensions : CommonDimensions {
}
