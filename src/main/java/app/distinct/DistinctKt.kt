/*
 * Wraps a feature so that values with repeated consecutive keys are dropped.
 */
package app.distinct

import core.extension.BaseFeature

fun BaseFeature.distinctBy(key: (Any?) -> Any?) =
    KeyedDistinctObserver(this, key)
