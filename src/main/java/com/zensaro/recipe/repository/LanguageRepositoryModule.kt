/*
 * Every call asks a1_2.b() anew, and nothing is cached here.
 */
package com.zensaro.recipe.repository

import tw.a1_2
import tw.i0_2

abstract class LanguageRepositoryModule {
    companion object {
        fun provideLanguageRepository(): i0_2 {
            val repository = a1_2.b()
            return repository
        }
    }
}
