package com.syrerex.companion.app.ui.wifiSetup

import androidx.annotation.StringRes
import com.syrerex.connect.R

/**
 * The top bar action of the network list: help once onboarding is done, skip while onboarding
 * can go on without Wi-Fi, none otherwise. [labelRes] is the button's text, null for no button.
 */
enum class ActionButtonState(@StringRes val labelRes: Int?) {
    NONE(null),
    HELP(R.string.help_str),
    SKIP(R.string.skip_configure_grill),
}
