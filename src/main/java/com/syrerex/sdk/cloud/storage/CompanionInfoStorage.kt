/*
 * Storage typed to CompanionInfo, implemented by both companion info stores.
 */
package com.syrerex.sdk.cloud.storage

import com.syrerex.sdk.cloud.models.CompanionInfo

internal interface CompanionInfoStorage : Storage<CompanionInfo>
