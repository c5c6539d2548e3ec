package com.zensaro.bugreport

/**
 * Defines what can be run on
 * the active bug report provider.
 */
interface BugReportFeatureRepository
