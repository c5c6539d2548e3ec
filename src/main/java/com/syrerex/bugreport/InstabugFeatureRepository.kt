/*
 * Bug-report repository that holds an Instabug configuration and declares no members of its own.
 */
package com.syrerex.bugreport

class InstabugFeatureRepository(
    private val config: InstabugConfig
) : BugReportFeatureRepository {
}
