/*
 * Creates a pager state that starts at the given page and is restored through PagerState.Saver
 * when the saved state is brought back.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.google.accompanist.pager.PagerState

object PagerStateFactory {
    @Composable
    @JvmStatic
    fun rememberPagerState(initialPage: Int = 0): PagerState {
        return rememberSaveable(saver = PagerState.Saver) {
            PagerState(initialPage)
        }
    }
}
