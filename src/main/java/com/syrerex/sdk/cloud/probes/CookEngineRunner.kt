/*
 * Defers running a micro cook engine adapter until execute is called.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.sdk.cloud.MicroCookEngineAdapter

internal class CookEngineRunner(private val adapter: MicroCookEngineAdapter) {

    suspend fun execute() {

        adapter.run()
    }
}
