package com.syrerex.common.guidance

import com.syrerex.model.CookTargetInfo

/**
 * Common shape for guidance card models, each exposing a String id.
 */
interface GuidanceCardData {
    val id: String

    /**
     * The cook target a card follows; only session cards carry one.
     */
    val cookTargetInfo: CookTargetInfo? get() = null
}
