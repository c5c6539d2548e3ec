/*
 * Classifies OtaStatus values for callers through extension functions, each built as an exhaustive
 * when over the variants, so a new variant fails compilation until every function handles it. Most
 * map a variant to a boolean or read a field it carries, while versionOf and idOf pull the source
 * and target version strings. The nullable-receiver helpers treat null like a state without data.
 * awaitApplyCompletion suspends on a status flow until a terminal state arrives.
 */
package com.syrerex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Returns the first matching status and stops collecting; first throws NoSuchElementException if
 * the flow completes before any match.
 */
public suspend fun Flow<OtaStatus>.awaitApplyCompletion(): OtaStatus = this.first {
    when (it) {
        OtaStatus.Unknown,
        OtaStatus.CheckingForUpdates,
        is OtaStatus.UpdateAvailable,
        is OtaStatus.Downloading,
        is OtaStatus.Staged,
        is OtaStatus.Applying -> false

        // Error also ends the wait, so callers must inspect the returned status to tell success
        // from failure.
        OtaStatus.UpToDate,
        is OtaStatus.AwaitingRestart,
        is OtaStatus.Restarting,
        is OtaStatus.Error -> true
    }
}

/**
 * Gives fromVersion, the version being moved away from; null and variants without version data
 * give an empty string.
 */
public fun OtaStatus?.versionOf(): String = when (this) {
    is OtaStatus.Downloading -> fromVersion
    is OtaStatus.Staged -> fromVersion
    is OtaStatus.Applying -> fromVersion
    is OtaStatus.AwaitingRestart -> fromVersion
    is OtaStatus.Restarting -> fromVersion
    is OtaStatus.UpdateAvailable -> fromVersion
    OtaStatus.CheckingForUpdates,
    OtaStatus.UpToDate,
    OtaStatus.Unknown,
    is OtaStatus.Error,
    null -> ""
}

/**
 * UpdateAvailable reports false regardless of any type field; other data-bearing variants compare
 * their type with BLE.
 */
public fun OtaStatus.isBle(): Boolean = when (this) {
    OtaStatus.Unknown, OtaStatus.UpToDate -> false
    OtaStatus.CheckingForUpdates -> false
    is OtaStatus.Applying -> type == OtaStatus.Type.BLE
    is OtaStatus.AwaitingRestart -> type == OtaStatus.Type.BLE
    is OtaStatus.Downloading -> type == OtaStatus.Type.BLE
    is OtaStatus.Error -> type == OtaStatus.Type.BLE
    is OtaStatus.Restarting -> type == OtaStatus.Type.BLE
    is OtaStatus.Staged -> type == OtaStatus.Type.BLE
    is OtaStatus.UpdateAvailable -> false
}

/**
 * A null receiver fails both is checks and yields false.
 */
public fun OtaStatus?.isRestarting(): Boolean = this is OtaStatus.AwaitingRestart || this is OtaStatus.Restarting

/**
 * CheckingForUpdates counts as in progress, while Error and UpdateAvailable do not.
 */
public fun OtaStatus.isInProgress(): Boolean = when (this) {
    OtaStatus.Unknown, OtaStatus.UpToDate -> false
    OtaStatus.CheckingForUpdates -> true
    is OtaStatus.Applying -> true
    is OtaStatus.AwaitingRestart -> true
    is OtaStatus.Downloading -> true
    is OtaStatus.Error -> false
    is OtaStatus.Restarting -> true
    is OtaStatus.Staged -> true
    is OtaStatus.UpdateAvailable -> false
}

/**
 * Downloading counts only at exactly 1.0F, so progress of 0.999F gives false; Staged is always
 * true.
 */
public fun OtaStatus.isDownloadComplete(): Boolean = when (this) {
    OtaStatus.CheckingForUpdates,
    is OtaStatus.UpdateAvailable,
    is OtaStatus.AwaitingRestart,
    is OtaStatus.Restarting,
    is OtaStatus.Error,
    OtaStatus.UpToDate,
    is OtaStatus.Applying,
    OtaStatus.Unknown -> false

    is OtaStatus.Downloading -> downloadProgress == 1.0F

    is OtaStatus.Staged -> true
}

/**
 * Reads isRequiredOtaUpdate from variants that carry it; the three data-less states give false.
 */
public fun OtaStatus.isMandatory(): Boolean = when (this) {
    is OtaStatus.Applying -> isRequiredOtaUpdate
    is OtaStatus.AwaitingRestart -> isRequiredOtaUpdate
    is OtaStatus.Downloading -> isRequiredOtaUpdate
    is OtaStatus.Error -> isRequiredOtaUpdate
    is OtaStatus.Restarting -> isRequiredOtaUpdate
    is OtaStatus.Staged -> isRequiredOtaUpdate
    is OtaStatus.UpdateAvailable -> isRequiredOtaUpdate
    OtaStatus.CheckingForUpdates,
    OtaStatus.UpToDate,
    OtaStatus.Unknown -> false
}

/**
 * Returns the variant's isRescueOtaUpdate flag; the three data-less states give false.
 */
public fun OtaStatus.isCancellable(): Boolean = when (this) {
    is OtaStatus.Applying -> isRescueOtaUpdate
    is OtaStatus.AwaitingRestart -> isRescueOtaUpdate
    is OtaStatus.Downloading -> isRescueOtaUpdate
    is OtaStatus.Error -> isRescueOtaUpdate
    is OtaStatus.Restarting -> isRescueOtaUpdate
    is OtaStatus.Staged -> isRescueOtaUpdate
    is OtaStatus.UpdateAvailable -> isRescueOtaUpdate
    OtaStatus.CheckingForUpdates,
    OtaStatus.UpToDate,
    OtaStatus.Unknown -> false
}

/**
 * Unknown counts as settled here but does not end awaitApplyCompletion, and Staged is unsettled
 * here.
 */
public fun OtaStatus.isSettled(): Boolean = when (this) {
    OtaStatus.CheckingForUpdates,
    is OtaStatus.Downloading,
    is OtaStatus.Applying -> false

    OtaStatus.Unknown,
    OtaStatus.UpToDate,
    is OtaStatus.AwaitingRestart,
    is OtaStatus.Error,
    is OtaStatus.Restarting -> true

    is OtaStatus.Staged -> false
    is OtaStatus.UpdateAvailable -> false
}

/**
 * Gives toVersion, the target version, with the same empty-string cases as versionOf.
 */
public fun OtaStatus?.idOf(): String = when (this) {
    is OtaStatus.Downloading -> toVersion
    is OtaStatus.Staged -> toVersion
    is OtaStatus.Applying -> toVersion
    is OtaStatus.AwaitingRestart -> toVersion
    is OtaStatus.Restarting -> toVersion
    is OtaStatus.UpdateAvailable -> toVersion
    OtaStatus.CheckingForUpdates,
    OtaStatus.UpToDate,
    OtaStatus.Unknown,
    is OtaStatus.Error,
    null -> ""
}
