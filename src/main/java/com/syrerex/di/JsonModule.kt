/*
 * Provides one Json, built lazily on first use, that skips unknown keys and accepts lenient input.
 * Extra or loosely formatted fields then do not fail decoding.
 */
package com.syrerex.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
public abstract class JsonModule {
    public companion object {
        @Provides
        @Singleton
        @JsonConverter
        public fun json(): Json = json

        private val jsonLazy: kotlin.Lazy<Json> =
            lazy {
                Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                }
            }

        private val json: Json
            get() = jsonLazy.value
    }
}
