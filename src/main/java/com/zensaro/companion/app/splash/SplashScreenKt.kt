/*
 * Shows a full-screen splash that plays a raw Lottie animation once, then opens MainActivity with
 * a fade and finishes the hosting activity. When system animations are disabled, it moves on
 * without waiting for the animation.
 */
package com.zensaro.companion.app.splash

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
fun SplashScreen(activity: Activity) {
    Box(modifier = Modifier.fillMaxSize()) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.weber_kettle_animation))

        val animationState = animateLottieCompositionAsState(composition = composition)
        // The progress lambda is remembered per animation state, so LottieAnimation reads progress
        // itself on each frame and the Box is not recomposed.
        val progressProvider =
            remember(animationState) { { animationState.progress } }

        LottieAnimation(
            composition = composition,
            progress = progressProvider,
            contentScale = ContentScale.Crop,
        )
        // Continue to the main screen and close the splash
        val shouldContinue = (animationState.isAtEnd && animationState.isPlaying) || activity.baseContext.areAnimationsDisabled()
        // Keying on the flag relaunches the effect only when the flag changes, so navigation
        // starts once rather than on every recomposition.
        LaunchedEffect(shouldContinue) {
        if (shouldContinue) {
            ContextCompat.startActivity(
                activity,
                Intent(activity, MainActivity::class.java),
                null
            )
            // This must follow startActivity so the fade replaces the default transition.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            // Finishing removes the splash from the back stack, so pressing Back in MainActivity
            // does not return to it.
            activity.finish()
        }
        }
    }
}
