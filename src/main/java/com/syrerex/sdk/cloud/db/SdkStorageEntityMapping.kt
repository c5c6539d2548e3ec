/*
 * Converts between the SDK's cloud models and the database entities stored by
 * SdkStorageRepositoryImpl. Each function copies fields one to one, with two exceptions: a Saber's
 * companionSigningKeys pair is split into publicKey and privateKey columns and rebuilt as a
 * KeyPair on the way back, and session info gains a companion type only when it is written. Key
 * and password values are copied unchanged here; the repository encrypts and decrypts them around
 * these calls.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.models.SessionInfo
import com.syrerex.security.KeyPair

/**
 * The model carries no row id, so id is set to 0 here, and toPairingSessionInfo does not read it
 * back.
 */
internal fun PairingSessionInfo.Saber.toAppliancePairingInfoEntity() =
    AppliancePairingInfoEntity(
        id = 0,
        serialNumber = serialNumber,
        displayName = displayName,
        appliancePublicSigningKey = appliancePublicSigningKey,
        publicKey = companionSigningKeys.publicKey,
        privateKey = companionSigningKeys.privateKey,
        isLocalRecordOnly = isLocalRecordOnly,
        companionType = companionType,
        bleAddress = bleAddress,
        modelName = modelName,
        model = model,
        applianceId = applianceId,
        isFake = isFake,
        controllerType = controllerType,
    )

internal fun CompanionInfoEntity.toCompanionInfo() = CompanionInfo(password, companionId, displayName, companionType)

/**
 * The model's id is stored in companionId, and toCompanionInfo passes companionId back
 * positionally as the model's second argument, so the value survives a round trip while the row id
 * of 0 does not.
 */
internal fun CompanionInfo.toCompanionInfoEntity() = CompanionInfoEntity(id = 0, password = password, companionId = id, displayName = displayName, companionType = companionType)

internal fun AppliancePairingInfoEntity.toPairingSessionInfo() =
    PairingSessionInfo.Saber(
        serialNumber = serialNumber,
        displayName = displayName,
        bleAddress = bleAddress,
        applianceId = applianceId,
        appliancePublicSigningKey = appliancePublicSigningKey,
        companionSigningKeys = KeyPair(publicKey = publicKey, privateKey = privateKey),
        isLocalRecordOnly = isLocalRecordOnly,
        companionType = companionType,
        modelName = modelName,
        model = model,
        isFake = isFake,
        controllerType = controllerType,
    )

internal fun SessionInfoEntity.toSessionInfo() =
    SessionInfo(
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresIn = expiresIn,
        tokenType = tokenType,
        scope = scope,
        creationTime = creationTime,
    )

/**
 * SessionInfo has no companion type of its own, so the caller supplies the row's type;
 * toSessionInfo drops it again on read.
 */
internal fun SessionInfo.toSessionInfoEntity(companionType: PairingRequest.CompanionType) =
    SessionInfoEntity(
        id = 0,
        accessToken = accessToken,
        refreshToken = refreshToken,
        expiresIn = expiresIn,
        tokenType = tokenType,
        scope = scope,
        creationTime = creationTime,
        companionType = companionType,
    )
