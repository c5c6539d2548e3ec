/*
 * Declares the CryptoKeys Storage type that CryptoKeysSecureStorage implements.
 */
package com.zensaro.sdk.cloud.storage

import com.zensaro.sdk.cloud.security.CryptoKeys
import com.syrerex.sdk.cloud.storage.Storage

internal interface CryptoKeysStorage : Storage<CryptoKeys>
