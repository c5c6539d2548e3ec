/*
 * Storage typed to PairingSessionInfo, implemented by PairingSessionInfoSecureStorage.
 */
package com.syrerex.sdk.cloud.storage

import com.syrerex.sdk.cloud.models.PairingSessionInfo

internal interface PairingSessionInfoStorage : Storage<PairingSessionInfo>
