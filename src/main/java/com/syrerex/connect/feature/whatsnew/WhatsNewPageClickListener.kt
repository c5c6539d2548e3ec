/*
 * A (View) -> Unit click handler that navigates from the page fragment to WhatsNewPageDirections
 * with the page's webUrl; a null webUrl throws NullPointerException at the !! operator.
 */
package com.syrerex.connect.feature.whatsnew

import android.view.View
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.WhatsNewPageDirections
import com.syrerex.connect.models.notification.WhatsNewNotificationPage

class WhatsNewPageClickListener(
    private val fragment: WhatsNewPageFragment,
    private val page: WhatsNewNotificationPage
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.findNavController().navigate(
            WhatsNewPageDirections(page.webUrl!!)
        )
    }
}
