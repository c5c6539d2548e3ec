package com.syrerex.connect.di.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the app's view models: each view model class is built by its creator from the app's
 * graph. Asking for a class without a creator fails.
 */
class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, () -> ViewModel>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown view model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator() as T
    }
}
