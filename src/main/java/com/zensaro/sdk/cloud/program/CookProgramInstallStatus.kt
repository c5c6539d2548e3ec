/*
 * Lists the states a cook program install run can report: start, catalog download, per-program
 * install or update, uninstall, and success or failure. Because the class is sealed, a when over
 * it is exhaustive only when it handles every state.
 */
package com.zensaro.sdk.cloud.program

import com.zensaro.sdk.cloud.ApplianceController
import com.zensaro.sdk.cloud.models.CookProgram

sealed class CookProgramInstallStatus {
    object StartedCookProgramInstall : CookProgramInstallStatus()
    object ReadingPreviouslyInstalled : CookProgramInstallStatus()
    object DownLoadingCookProgramCatalog : CookProgramInstallStatus()
    /**
     * Per-program states pair a position with the total count, such as 3 of 10, for progress
     * display.
     */
    data class InstallingCookProgram(val currentCookProgramIndex : Int,val totalCookProgramCount : Int, val uuid : String) : CookProgramInstallStatus()
    data class UpdatingCookProgram(val currentCookProgramIndex : Int,val totalCookProgramCount : Int, val uuid : String) : CookProgramInstallStatus()
    data class SuccessfullyInstalledOrUpdatedCookProgram(val currentCookProgramIndex : Int,val totalCookProgramCount : Int, val cookProgram: CookProgram) : CookProgramInstallStatus()
    data class FailedInstallOrUpdateCookProgram(val currentCookProgramIndex : Int,val totalCookProgramCount : Int, val uuid : String) : CookProgramInstallStatus()
    data class UpToDateCookProgram(val currentCookProgramIndex : Int,val totalCookProgramCount : Int) : CookProgramInstallStatus()
    object UninstallingCookPrograms : CookProgramInstallStatus()
    /**
     * Only this end state carries a value, the appliance controller; the failure state carries
     * nothing.
     */
    data class CompletedCookProgramsInstall(val applianceController: ApplianceController) : CookProgramInstallStatus()
    object FailedCookProgramsInstall : CookProgramInstallStatus()
}
