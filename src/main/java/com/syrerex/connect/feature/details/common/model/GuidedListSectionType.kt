/*
 * Distinguishes the preparation and cooking step sections of a guided list.
 */
package com.syrerex.connect.feature.details.common.model

internal enum class GuidedListSectionType {
    PREPARATION,
    COOKING
}
