package com.syrerex.connect.feature.more.ui

import android.widget.CompoundButton

/**
 * The settings screen's analytics switch: turning it on or off allows or stops analytics
 * collection for the user.
 */
class AnalyticsToggleListener(private val fragment: AppSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.userRepository.setAnalyticsCollectionAllowed(isChecked)
    }
}
