/*
 * Exposes, through a companion function, the coroutines IO dispatcher meant for blocking work.
 */
package com.syrerex.recipe.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class LanguageRepositoryModule {

    companion object {
        fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
