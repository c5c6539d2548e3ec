/*
 * Storage typed to SessionInfo, implemented by both session info stores.
 */
package com.syrerex.sdk.cloud.storage

import com.syrerex.sdk.cloud.models.SessionInfo

internal interface SessionInfoStorage : Storage<SessionInfo>
