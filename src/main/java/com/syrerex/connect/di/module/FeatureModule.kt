package com.syrerex.connect.di.module

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.di.factory.ViewModelFactory
import dagger.android.AndroidInjector
import javax.inject.Provider

/**
 * The screens: the view model factory they share, and an injector for each screen class in
 * [features] (FeatureRegistry.items), which hands the screen that factory and sets the screen's
 * other injected members through its entry in membersInjectors.
 */
class FeatureModule(private val features: List<Class<out Fragment>>) {

    fun viewModelFactory(creators: Map<Class<out ViewModel>, () -> ViewModel>): ViewModelFactory =
        ViewModelFactory(creators)

    fun fragmentInjectors(
        viewModelFactory: Provider<ViewModelFactory>,
        membersInjectors: Map<Class<*>, (Any) -> Unit> = emptyMap(),
    ): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        features.associateWith { feature ->
            Provider<AndroidInjector.Factory<*>> {
                AndroidInjector.Factory<Any> {
                    AndroidInjector<Any> { instance ->
                        (instance as BaseFragment).viewModelFactory = viewModelFactory.get()
                        membersInjectors[feature]?.invoke(instance)
                    }
                }
            }
        }
}
