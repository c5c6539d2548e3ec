/*
 * Parcelable duration slider settings: Long bounds, default and step, plus label granularity and
 * cell size, defaulting to MINUTE and NARROW.
 */
package com.zensaro.companion.slider2.entity

import android.os.Parcelable
import com.zensaro.companion.slider2.sizing.CellSize
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TimeSliderConfig(
    val minDuration: Long,
    val maxDuration: Long,
    val defaultDuration: Long,
    val durationStep: Long,
    val labeling: Labeling = Labeling.MINUTE,
    val cellSize: CellSize = CellSize.NARROW
) : Parcelable {

    enum class Labeling { MINUTE, HOUR }

}
