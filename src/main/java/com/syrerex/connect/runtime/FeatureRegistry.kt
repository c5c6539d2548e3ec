package com.syrerex.connect.runtime

import androidx.fragment.app.Fragment
import com.syrerex.connect.feature.more.ui.AppSettingsFragment
import com.syrerex.connect.feature.myweber.ui.DeleteAccountFragment
import com.syrerex.connect.feature.myweber.ui.ForgotPasswordFragment
import com.syrerex.connect.feature.myweber.ui.LoginFragment
import com.syrerex.connect.feature.myweber.ui.MyWeberActionSheet
import com.syrerex.connect.feature.myweber.ui.MyWeberLoggedInFragment
import com.syrerex.connect.feature.myweber.ui.MyWeberNotLoggedInFragment
import com.syrerex.connect.feature.myweber.ui.RegisterFragment
import com.syrerex.connect.feature.onboarding.ui.AnalyticsOptInFragment
import com.syrerex.connect.feature.onboarding.ui.OnboardingFragment
import com.syrerex.connect.ui.WebViewFragment

/**
 * The app's screens that take the shared view model factory from the application's graph: each
 * class listed here gets an injector in FeatureModule.
 */
object FeatureRegistry {
    val items: List<Class<out Fragment>> = listOf(
        LoginFragment::class.java,
        ForgotPasswordFragment::class.java,
        DeleteAccountFragment::class.java,
        MyWeberNotLoggedInFragment::class.java,
        MyWeberLoggedInFragment::class.java,
        MyWeberActionSheet::class.java,
        RegisterFragment::class.java,
        AppSettingsFragment::class.java,
        OnboardingFragment::class.java,
        AnalyticsOptInFragment::class.java,
        WebViewFragment::class.java,
    )
}
