/*
 * Hooks bundle storage into environment-change clearing by forwarding clear to the one
 * BundleInventory instance built for this context and dispatcher provider.
 */
package com.zensaro.sdk.cloud.bundle

import android.content.Context
import com.zensaro.config.ClearOnEnvironmentChange
import com.zensaro.util.DispatcherProvider

internal class ClearBundleInventoryOnEnvironmentChange(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider
): ClearOnEnvironmentChange {
    private val delegate: ClearOnEnvironmentChange = BundleInventory.create(context, dispatcherProvider)

    override suspend fun clear() = delegate.clear()
}
