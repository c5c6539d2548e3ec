/*
 * Single-method callback for playing a sound; implementations choose what plays.
 */
package com.zensaro.companion.slider2.api

interface SoundProvider {
    fun playSound()
}
