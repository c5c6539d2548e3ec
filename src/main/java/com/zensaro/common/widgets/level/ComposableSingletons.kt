package com.zensaro.common.widgets.level

import androidx.compose.runtime.Composable

/**
 * Wrapper de classes synthétiques pour les composables singletons —
 * utilité habituelle de Compose pour caching des lambdas
 * `@Composable` qui n'ont pas de paramètres capturés.
 */
internal object ComposableSingletons {
    // LevelTrack au niveau 20 sur 40, modifier par défaut.
    val levelTrackComposableLambda: @Composable () -> Unit = {
        LevelTrack(level = 20, maxLevel = 40)
    }

    // LevelTrack au niveau 5 sur 10, modifier par défaut.
    val levelTrackComposableLambda2: @Composable () -> Unit = {
        LevelTrack(level = 5, maxLevel = 10)
    }
}
