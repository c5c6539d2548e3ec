/*
 * Marker interface for bug-report feature repositories; it declares no members.
 */
package com.syrerex.bugreport

interface BugReportFeatureRepository
