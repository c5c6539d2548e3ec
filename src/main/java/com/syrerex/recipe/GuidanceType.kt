/*
 * Names the guidance styles a recipe can use, with extension checks that group them. isClassic and
 * isDonenessGuide each match one value. isSmart also covers the three grill values, so every grill
 * type counts as smart.
 */
package com.syrerex.recipe

enum class GuidanceType {
    CLASSIC,
    SMART_VIDEO,
    SMART_IMAGE,
    SMART_NO_MEDIA,
    GRILL_VIDEO,
    GRILL_IMAGE,
    GRILL_NO_MEDIA,
    DONENESS_GUIDE,
    PRIMITIVE,
    UNKNOWN
}

val GuidanceType.isClassic: Boolean
    get() = this == GuidanceType.CLASSIC

val GuidanceType.isDonenessGuide: Boolean
    get() = this == GuidanceType.DONENESS_GUIDE

val GuidanceType.isGrill: Boolean
    get() = this == GuidanceType.GRILL_VIDEO ||
        this == GuidanceType.GRILL_IMAGE ||
        this == GuidanceType.GRILL_NO_MEDIA

/**
 * True for the three smart and the three grill types, but not for CLASSIC, DONENESS_GUIDE,
 * PRIMITIVE or UNKNOWN.
 */
val GuidanceType.isSmart: Boolean
    get() = this == GuidanceType.SMART_VIDEO ||
        this == GuidanceType.SMART_IMAGE ||
        this == GuidanceType.SMART_NO_MEDIA ||
        this == GuidanceType.GRILL_VIDEO ||
        this == GuidanceType.GRILL_IMAGE ||
        this == GuidanceType.GRILL_NO_MEDIA
