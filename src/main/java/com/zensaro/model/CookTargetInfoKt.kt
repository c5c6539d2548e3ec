/*
 * Finds the first CookTargetInfo whose target equals the given one, so a null target matches an
 * entry with a null target.
 */
package com.zensaro.model

internal fun List<CookTargetInfo>.findByTarget(target: CookTarget?): CookTargetInfo? {
    return find { it.target == target }
}
