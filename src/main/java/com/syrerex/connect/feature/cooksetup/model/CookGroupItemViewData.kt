/*
 * Display data for one program entry; all fields are nullable.
 */
package com.syrerex.connect.feature.cooksetup.model

data class CookGroupItemViewData(
    val programName: String?,
    val programId: Int?,
    val programEta: String?,
    val photoUrl: String?
)
