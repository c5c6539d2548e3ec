package com.zensaro.sdk.cloud.socket
