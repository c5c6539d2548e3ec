package com.zensaro.model

/**
 * An intensity percentage.
 */
private typealias IntPercent = Int
