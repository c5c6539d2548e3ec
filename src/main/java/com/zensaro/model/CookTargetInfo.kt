package com.zensaro.model

/**
 * Identifies a cook target and its duration.
 */
sealed class CookTargetInfo {
    /**
     * Every subclass must supply both a duration and a target.
     */
    abstract val duration: Long
    abstract val target: CookTarget
}
