/*
 * Supplies the fixed list of teaser cards for the screen; it currently holds one card made from
 * string and drawable resources.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.lifecycle.ViewModel
import com.syrerex.connect.R

class WeberIdTeaserViewModel : ViewModel() {

    val items: List<CarouselItem> = listOf(
        CarouselItem(
            headerResId = R.string.weber_account_do_more_title,
            bodyResId = R.string.weber_account_do_more_description,
            imageResId = R.drawable.weber_id_teaser_1
        )
    )
}
