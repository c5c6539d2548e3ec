package com.zensaro.companion.app.ui.guidance

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the block without running it. pause.hide() runs only when the caller launches it.
 */
fun pauseEffect(pause: ModalBottomSheetState): suspend CoroutineScope.() -> Unit = { pause.hide() }
