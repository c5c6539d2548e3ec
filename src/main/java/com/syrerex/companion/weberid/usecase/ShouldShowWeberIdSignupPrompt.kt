/*
 * Turns the feature switch stream into a stream of whether the signup prompt is pending. A
 * disabled config maps to false, and an enabled config reads the stored pending flag. flowOn runs
 * this mapping, including the preference read, on the IO dispatcher.
 */
package com.syrerex.companion.weberid.usecase

import android.content.Context
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.JuneSharedPreferences
import com.syrerex.weberid.WeberIdConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class ShouldShowWeberIdSignupPrompt(
    private val context: Context,
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val juneSharedPreferences: JuneSharedPreferences,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * The flag is read once per emitted config, so a change to the stored flag alone emits nothing
     * until the switch state emits again.
     */
    operator fun invoke(): Flow<Boolean> = featureSwitchRepository
        .observeFeatureSwitchState()
        .map { config ->
            when (config) {
                is WeberIdConfig.Disabled -> false
                is WeberIdConfig.Enabled -> juneSharedPreferences.isWeberIdSignupPending(context)
            }
        }.flowOn(dispatcherProvider.io())
}
