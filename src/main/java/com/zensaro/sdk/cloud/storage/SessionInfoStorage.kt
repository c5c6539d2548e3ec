package com.zensaro.sdk.cloud.storage

import com.zensaro.sdk.cloud.models.SessionInfo

internal interface SessionInfoStorage : Storage<SessionInfo>
