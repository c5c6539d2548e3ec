/*
 * Composition local for content alpha; it reads 1f when no provider sets a value.
 */
package com.syrerex.common.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalContentAlpha: ProvidableCompositionLocal<Float> = compositionLocalOf { 1f }
