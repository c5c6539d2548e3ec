package com.zensaro.sdk.cloud.storage
