/*
 * Wraps pause.k() in a suspend CoroutineScope lambda for launching later.
 */
package com.zensaro.companion.app.ui.guidance

import d0.o1_2
import kotlinx.coroutines.CoroutineScope

fun pauseEffect(pause: o1_2): suspend CoroutineScope.() -> Unit = { pause.k() }
