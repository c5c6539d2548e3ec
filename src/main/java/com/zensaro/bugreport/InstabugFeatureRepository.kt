/*
 * Keeps an InstabugConfig privately and adds no members to the empty interface it implements.
 */
package com.zensaro.bugreport

class InstabugFeatureRepository(private val config: InstabugConfig) : BugReportFeatureRepository
