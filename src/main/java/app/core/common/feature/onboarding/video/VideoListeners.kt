package app.core.common.feature.onboarding.video

import android.media.MediaPlayer
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Loops the onboarding video once it is prepared, while the screen is still shown.
 */
class VideoPreparedListener(private val fragment: Fragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        if (fragment.view == null) return
        mp.isLooping = true
        mp.start()
    }
}

/**
 * Logs a video that can't be played; the screen stays usable without it.
 */
object VideoErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Timber.w("onboarding video error what=$what extra=$extra")
        return true
    }
}
