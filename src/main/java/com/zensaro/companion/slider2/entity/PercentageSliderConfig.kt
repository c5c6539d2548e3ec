/*
 * Parcelable percentage slider settings: start value, bounds defaulting to −100..100, step
 * defaulting to five.
 */
package com.zensaro.companion.slider2.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PercentageSliderConfig(
    val initialUserVisibleValue: Int,
    val minValue: Int = -100,
    val maxValue: Int = 100,
    val interval: Interval = Interval.BY_FIVE,
) : Parcelable
