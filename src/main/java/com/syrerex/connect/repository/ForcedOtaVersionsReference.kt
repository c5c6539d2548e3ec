/*
 * Returns a bound reference to the forcedOtaVersions member of the given repository.
 */
package com.syrerex.connect.repository

internal fun forcedOtaVersionsReference(repository: DeviceRepositoryImpl) =
    repository::forcedOtaVersions
