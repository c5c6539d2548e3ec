package com.syrerex.recipe.repository

import m60.c1_2
import m60.k0_2

abstract class LanguageRepositoryModule {

    companion object {
        /**
         * Each call returns whatever c1_2.b() yields; nothing is stored here.
         */
        fun getDispatcher(): k0_2 = c1_2.b()
    }
}
