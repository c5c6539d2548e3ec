package com.zensaro.model

import com.zensaro.ApplianceController

/**
 * Status updates that describe the progress of cook program installation.
 */
sealed class CookProgramInstallStatus {

    /**
     * Cook program installation was started.
     */
    object StartedCookProgramInstall : CookProgramInstallStatus()

    /**
     * Downloading cook program catalog.
     */
    object DownLoadingCookProgramCatalog : CookProgramInstallStatus()

    /**
     * Attempting to read cook programs from device.
     */
    object ReadingPreviouslyInstalled : CookProgramInstallStatus()

    /**
     * A cook program was not found on the device and needs to be installed.
     */
    data class InstallingCookProgram(val currentCookProgramIndex: Int,
                                     val totalCookProgramCount: Int,
                                     val uuid: String) : CookProgramInstallStatus()

    /**
     * A cook program on the device is being updated.
     */
    data class UpdatingCookProgram(val currentCookProgramIndex: Int,
                                   val totalCookProgramCount: Int,
                                   val uuid: String) : CookProgramInstallStatus()

    /**
     * A single cook program was successfully installed or updated.
     */
    data class SuccessfullyInstalledOrUpdatedCookProgram(val currentCookProgramIndex: Int,
                                                         val totalCookProgramCount: Int,
                                                         val cookProgram: CookProgram) : CookProgramInstallStatus()

    /**
     * A single cook program failed to install or update.
     */
    data class FailedInstallOrUpdateCookProgram(val currentCookProgramIndex: Int,
                                                val totalCookProgramCount: Int,
                                                val uuid: String) : CookProgramInstallStatus()

    /**
     * The device already has the cook program to be installed.
     */
    data class UpToDateCookProgram(val currentCookProgramIndex: Int,
                                   val totalCookProgramCount: Int) : CookProgramInstallStatus()

    /**
     * All cook programs have been installed or updated successfully.
     */
    data class CompletedCookProgramsInstall(val applianceController: ApplianceController) : CookProgramInstallStatus()

    /**
     * Installing cook programs failed.
     */
    object FailedCookProgramsInstall : CookProgramInstallStatus()

    /**
     * Removing already installed cook programs.
     */
    object UninstallingCookPrograms : CookProgramInstallStatus()
}
