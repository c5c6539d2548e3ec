/*
 * Hosts the Compose splash screen and draws edge to edge behind the system bars. It passes itself
 * to SplashScreen, so the screen can start the main activity and finish this one.
 */
package com.syrerex.companion.app.splash

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import org.lighthousegames.logging.logging
import com.syrerex.common.ui.OrientationChanges

@SuppressLint("CustomSplashScreen")
class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            OrientationChanges(logger)
            SplashScreen(this)
        }
    }

    companion object {
        private val logger = logging()
    }
}
