/*
 * Returns the config given at construction on every call. Nothing here overrides or switches it.
 */
package com.syrerex.di

import com.syrerex.config.SdkConfig
import com.syrerex.config.SdkConfigResolver

/** Prod resolver */
@Suppress("RedundantVisibilityModifier")
internal class ReleaseSdkConfigResolver(
    private val defaultSdkConfig: SdkConfig
) : SdkConfigResolver {
    public override fun getConfig(): SdkConfig = defaultSdkConfig
}
