/*
 * Records where a downloaded OTA file sits, its name, download URL and the from and to versions it
 * spans, serialized under snake_case keys; the creation Instant is written as a string through
 * InstantAsStringSerializer.
 */
package com.syrerex.ota

import com.syrerex.util.InstantAsStringSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DownloadedOtaMetaData(
    @SerialName("ota_file_abs_path") val otaFileAbsolutePath: String,
    @SerialName("ota_file_name") val name: String,
    @SerialName("ota_file_created_date")
    @Serializable(with = InstantAsStringSerializer::class)
    val created: Instant,
    @SerialName("ota_from_version") val fromVersion: String,
    @SerialName("ota_to_version") val toVersion: String,
    @SerialName("ota_download_url") val downloadUrl: String,
)
