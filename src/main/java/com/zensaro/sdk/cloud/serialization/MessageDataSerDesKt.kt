package com.zensaro.sdk.cloud.serialization
