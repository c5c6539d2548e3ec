/*
 * Plays a Lottie composition as a splash and calls a composable callback when it finishes, or at
 * once if the context reports animations disabled. A remembered derived state turns the Lottie
 * animation state into PLAYING, COMPLETE or NOT_STARTED. The callback is composed during
 * composition, so it runs on every recomposition while the state stays COMPLETE.
 */
package com.zensaro.common.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.lighthousegames.logging.logging

private val log = logging("SplashAnimation")

@Composable
fun SplashAnimation(
    spec: LottieCompositionSpec,
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current.applicationContext,
    onAnimationComplete: @Composable () -> Unit = {},
) {
    // The composition is never loaded on this path, but the callback still runs so callers can
    // move past the splash.
    if (context.isAnimationDisabled) {
        onAnimationComplete()
        return
    }
    val composition by rememberLottieComposition(spec)
    val animateAsState = animateLottieCompositionAsState(composition)
    LottieAnimation(
        composition,
        { animateAsState.progress },
        modifier,
        renderMode = RenderMode.HARDWARE,
        contentScale = ContentScale.Fit,
    )
    val playbackState by
        remember {
            // derivedStateOf recomposes readers only when the enum changes, not on every progress
            // tick. COMPLETE needs both isAtEnd and progress exactly 1f; any other stopped state
            // counts as NOT_STARTED.
            derivedStateOf {
                if (animateAsState.isPlaying) {
                    SplashAnimationPlayback.PLAYING
                } else {
                    (
                        if (animateAsState.isAtEnd && animateAsState.progress == 1f) {
                            log.d { "splash animation completed" }
                            SplashAnimationPlayback.COMPLETE
                        } else {
                            SplashAnimationPlayback.NOT_STARTED
                        }
                    ).also { playback ->
                        log.v { "[$spec] isPlaying=${animateAsState.isPlaying}, " + "isAtEnd=${animateAsState.isAtEnd}, progress=${animateAsState.progress}, " + "playback=$playback" }
                    }
                }
            }
        }
    if (playbackState == SplashAnimationPlayback.COMPLETE) {
        log.d { "onAnimationComplete" }
        onAnimationComplete()
    }
}
