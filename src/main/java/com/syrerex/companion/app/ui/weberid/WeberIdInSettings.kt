/*
 * Picks the settings screen's account entry from the sign-in state: a titled section with the
 * account access widget when signed in, otherwise a teaser widget.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.syrerex.companion.widgets.Section
import com.syrerex.connect.R

@Composable
fun WeberIdInSettings(isSignedIn: Boolean, onAccountTeaserButtonClicked: () -> Unit, onAccountDetailsButtonClicked: () -> Unit) {

    // Each branch passes down only its own callback, so the other one is never used while this
    // state holds.
    if (isSignedIn) {

        Column {

            Section(R.string.weber_account, "txt-appAccountSettingsSection")
            AccountAccessInSettingsWidget(onAccountDetailsButtonClicked)

        }

    } else {

        AccountTeaserInSettingsWidget(onAccountTeaserButtonClicked)

    }

}
