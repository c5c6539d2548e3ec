package com.zensaro.sdk.cloud.models
