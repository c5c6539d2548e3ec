/*
 * Immutable holder that implements the controller's cook-status interface, bundling the overall
 * status with per-session and per-burner statuses for one appliance; the cook history session id
 * may be null.
 */
package com.syrerex.model

import com.syrerex.ApplianceController

data class ApplianceCookStatus(
    override val cookStatus: ApplianceController.CookStatus,
    override val cookSessionStatuses: List<ApplianceController.CookSessionStatus>,
    override val burnerStatuses: List<BurnerStatus>,
    override val applianceId: String,
    override val cookHistorySessionId: String?
) : ApplianceController.ApplianceCookStatus
