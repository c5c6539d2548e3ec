package com.syrerex.connect.runtime

import androidx.fragment.app.Fragment
import com.syrerex.connect.feature.myweber.ui.DeleteAccountFragment
import com.syrerex.connect.feature.myweber.ui.ForgotPasswordFragment
import com.syrerex.connect.feature.myweber.ui.LoginFragment

/**
 * The app's screens that take the shared view model factory from the application's graph: each
 * class listed here gets an injector in FeatureModule.
 */
object FeatureRegistry {
    val items: List<Class<out Fragment>> = listOf(
        LoginFragment::class.java,
        ForgotPasswordFragment::class.java,
        DeleteAccountFragment::class.java,
    )
}
