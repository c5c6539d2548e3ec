@file:JvmName("GetApplianceDeviceStateUseCaseKt")

package com.zensaro.companion.appliance

import com.zensaro.ApplianceController

/**
 * Public entry point; the file's JvmName keeps Java callers on GetApplianceDeviceStateUseCaseKt.
 */
fun ApplianceController.ApplianceCookStatus.isCooking() = hasActiveCookState()

// Cooking when a program is set or any burner reports a status
private fun ApplianceController.ApplianceCookStatus.hasActiveCookState()
	= details.program != null ||
		burnerStatuses.isEmpty() == false
