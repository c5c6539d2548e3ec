package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import java.time.Clock

/** Header of a timed cook (the preview sample's program). */
@Composable
internal fun timedPreview() = TargetInfoHeader(info = previewTimedTargetInfo(), clock = Clock.systemUTC())

/** Header of a wired probe cooking to a temperature. */
@Composable
internal fun probedPreview() = TargetInfoHeader(info = mockProbeInfo(), clock = Clock.systemUTC())

/** Header of a wireless probe on a range program. */
@Composable
internal fun probedPreview2() = TargetInfoHeader(info = mockPortableProbeInfo(), clock = Clock.systemUTC())
