/*
 * Gives tile card images fixed sizes: button icons render at 30dp and device images at 50dp.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class TileCardImageType(private val imageSize: Dp) {
    object ButtonIcon: TileCardImageType(30.dp)
    object DeviceImage: TileCardImageType(50.dp)

    fun getSize(): Dp {
        return imageSize
    }
}
