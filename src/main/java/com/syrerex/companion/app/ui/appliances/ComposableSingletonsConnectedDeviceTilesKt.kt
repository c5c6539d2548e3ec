/*
 * Gathers eight no-argument composable lambdas in one object. Each field only points at the
 * Content value of its own holder object, so every read returns that same lambda instance rather
 * than a new one.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

/**
 * Four fields are public and four are private. The ordinals in the names don't follow declaration
 * order, so match fields by name, not by position.
 */
object ComposableSingletonsConnectedDeviceTilesKt {
    val fifthTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesLambda299989580.Content

    private val secondTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesLambda1262351621.Content

    val seventhTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesKt3.Content

    val thirdTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesKt2.Content

    private val fourthTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesLambda584725043.Content

    val firstTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesLambda160199818.Content

    private val sixthTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesLambda1904795527.Content

    private val eighthTileContent: @Composable () -> Unit =
        ComposableSingletonsConnectedDeviceTilesKt1.Content
}
