package com.zensaro.sdk.cloud.ble
