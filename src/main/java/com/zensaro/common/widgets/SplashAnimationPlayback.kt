/*
 * The three playback phases that SplashAnimation derives from the Lottie state.
 */
package com.zensaro.common.widgets

enum class SplashAnimationPlayback { NOT_STARTED, PLAYING, COMPLETE }
