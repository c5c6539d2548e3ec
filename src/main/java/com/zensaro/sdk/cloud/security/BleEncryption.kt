package com.zensaro.sdk.cloud.security
