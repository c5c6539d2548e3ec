/*
 * Declares the shared logger used by the GATT action classes.
 */
@file:JvmName("AndroidGattActionKt")

package com.zensaro.sdk.cloud.ble

import org.lighthousegames.logging.logging

internal val log = logging()
