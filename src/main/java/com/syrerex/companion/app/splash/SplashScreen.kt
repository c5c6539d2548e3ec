/*
 * Shows a Lottie animation from a raw resource, centered and cropped to fill the screen, then
 * opens MainActivity with a fade and finishes the hosting activity. The animation's end state, or
 * a disabled-animations check on the base context, decides when that handoff happens.
 */
package com.syrerex.companion.app.splash

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.core.content.ContextCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrerex.common.widgets.areAnimationsDisabled
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.connect.R

@Composable
fun SplashScreen(
    activity: Activity,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The composition is null until the raw resource is parsed, so drawing and playback wait
        // until then.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.weber_kettle_animation),
        )

        // No iteration count is passed, so the animation plays once.
        val lottieAnimatable = animateLottieCompositionAsState(
            composition = composition,
        )

        LottieAnimation(
            composition = composition,
            progress = { lottieAnimatable.progress },
            contentScale = ContentScale.Crop,
        )

        // Leave the splash once the animation reaches its end, or right away when animations are disabled.
        val animationFinished = lottieAnimatable.isAtEnd && lottieAnimatable.isPlaying
        // The disabled-animations check does not depend on the composition, so the screen can
        // continue before anything loads.
        val shouldContinue = animationFinished || activity.baseContext.areAnimationsDisabled()
        // Runs once when the condition turns true, not again on each later recomposition.
        LaunchedEffect(shouldContinue) {
            if (shouldContinue) {
                ContextCompat.startActivity(activity, Intent(activity, MainActivity::class.java), null)
                // This is called right after startActivity so the fade applies to that transition,
                // and finish then removes the splash from the back stack.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                activity.finish()
            }
        }
    }
}
