/*
 * Declares a private file-level logger under the JVM class name EmailCaptureViewModelKt.
 */
@file:JvmName("EmailCaptureViewModelKt")

package com.zensaro.companion.app.ui.registration

import org.lighthousegames.logging.logging

private val logger = logging()
