/*
 * Defines a top-level UUID constant whose most and least significant bits are both zero.
 */
package com.zensaro.sdk.cloud.models

import java.util.UUID

val ZERO_UUID = UUID(0, 0)
