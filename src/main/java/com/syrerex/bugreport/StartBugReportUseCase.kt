/*
 * Marker interface for starting a bug report; it declares no members.
 */
package com.syrerex.bugreport

interface StartBugReportUseCase
