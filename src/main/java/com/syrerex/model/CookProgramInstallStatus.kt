/*
 * Models each step of a cook program install run as a sealed set of states, so a `when` over them
 * must cover every case. Singleton objects mark phases that carry no data. The per-program data
 * classes carry that program's position and the run's total. The final state hands back an
 * appliance controller.
 */
package com.syrerex.model

import com.syrerex.ApplianceController

sealed class CookProgramInstallStatus {
    object ReadingPreviouslyInstalled : CookProgramInstallStatus()
    object StartedCookProgramInstall : CookProgramInstallStatus()
    object FailedCookProgramsInstall : CookProgramInstallStatus()
    object DownLoadingCookProgramCatalog : CookProgramInstallStatus()
    object UninstallingCookPrograms : CookProgramInstallStatus()
    data class SuccessfullyInstalledOrUpdatedCookProgram(
        val currentCookProgramIndex: Int,
        val totalCookProgramCount: Int,
        val cookProgram: CookProgram
    ) : CookProgramInstallStatus()

    data class InstallingCookProgram(
        val currentCookProgramIndex: Int,
        val totalCookProgramCount: Int,
        val uuid: String
    ) : CookProgramInstallStatus()

    data class UpdatingCookProgram(
        val currentCookProgramIndex: Int,
        val totalCookProgramCount: Int,
        val uuid: String
    ) : CookProgramInstallStatus()

    /**
     * Carries no uuid, unlike the install, update and failure states, so an observer learns only
     * the position of a program that needed no change.
     */
    data class UpToDateCookProgram(
        val currentCookProgramIndex: Int,
        val totalCookProgramCount: Int
    ) : CookProgramInstallStatus()

    data class FailedInstallOrUpdateCookProgram(
        val currentCookProgramIndex: Int,
        val totalCookProgramCount: Int,
        val uuid: String
    ) : CookProgramInstallStatus()

    data class CompletedCookProgramsInstall(
        val applianceController: ApplianceController
    ) : CookProgramInstallStatus()
}
