package com.zensaro.sdk.cloud.util
