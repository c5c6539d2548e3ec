package com.zensaro.model

/**
 * Cloud connection status
 */
enum class CloudConnStatus { UNKNOWN, DISCONNECTED, CONNECTING, CONNECTED }
