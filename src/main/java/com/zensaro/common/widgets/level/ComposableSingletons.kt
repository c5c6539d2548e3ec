package com.zensaro.common.widgets.level

import androidx.compose.runtime.Composable
import com.syrerex.common.widgets.level.LevelTrack

/**
 * Wrapper de classes synthétiques pour les composables singletons —
 * utilité habituelle de Compose pour caching des lambdas
 * `@Composable` qui n'ont pas de paramètres capturés.
 */
internal object ComposableSingletons {
    // LevelTrack au niveau 20 sur 40, modifier par défaut.
    val levelTrackComposableLambda: @Composable () -> Unit = {
        LevelTrack(filledCount = 20, totalCount = 40)
    }

    // LevelTrack au niveau 5 sur 10, modifier par défaut.
    val levelTrackComposableLambda2: @Composable () -> Unit = {
        LevelTrack(filledCount = 5, totalCount = 10)
    }
}
