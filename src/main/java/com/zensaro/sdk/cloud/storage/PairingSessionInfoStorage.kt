/*
 * Marker interface that types Storage to PairingSessionInfo, adding no members.
 */
package com.zensaro.sdk.cloud.storage

import com.zensaro.sdk.cloud.models.PairingSessionInfo

internal interface PairingSessionInfoStorage : Storage<PairingSessionInfo>
