/*
 * Marker interface that types Storage to CompanionInfo, adding no members.
 */
package com.zensaro.sdk.cloud.storage

import com.zensaro.sdk.cloud.models.CompanionInfo

internal interface CompanionInfoStorage : Storage<CompanionInfo>
