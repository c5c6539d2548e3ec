package com.syrerex.recipe.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class LanguageRepositoryModule {

    companion object {
        /**
         * Each call returns Dispatchers.IO; nothing is stored here.
         */
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
