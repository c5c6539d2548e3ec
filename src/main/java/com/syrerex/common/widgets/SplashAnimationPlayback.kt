/*
 * Lists three playback states for the splash animation: not started, playing and complete.
 */
package com.syrerex.common.widgets

enum class SplashAnimationPlayback {
    NOT_STARTED, PLAYING, COMPLETE
}
