/*
 * Declares a source that shares the WeberId config with its collectors.
 */
package com.syrerex.weberid

import kotlinx.coroutines.flow.SharedFlow

interface WeberIdConfigRepository {
    val config: SharedFlow<WeberIdConfig>
}
