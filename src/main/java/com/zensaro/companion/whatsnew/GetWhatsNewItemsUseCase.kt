/*
 * Builds a fixed list of five what's-new entries from localized string and drawable resources. It
 * hands the list out as a cold Flow that emits it once and completes. The strings are read through
 * the held Context each time the flow is collected, so they reflect that Context's resources at
 * collection time.
 */
package com.zensaro.companion.whatsnew

import android.content.Context
import com.zensaro.companion.domain.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetWhatsNewItemsUseCase(private val context: Context) {
    /**
     * Nothing runs until collection. Each collector triggers a fresh build of the list.
     */
    operator fun invoke(): Flow<List<WhatsNewItem>> =
        flow {
            // Arguments are positional: title, description, drawable id, then empty image URL and
            // video URL. Each entry therefore carries its picture only as a drawable resource id.
            val whatsNewItems =
                listOf(
                    WhatsNewItem(
                        context.getString(R.string.whats_new_item1_title),
                        context.getString(R.string.whats_new_item1_text),
                        R.drawable.whats_new_item1_image,
                        "",
                        ""
                    ),
                    WhatsNewItem(
                        context.getString(R.string.whats_new_item2_title),
                        context.getString(R.string.whats_new_item2_text),
                        R.drawable.whats_new_item2_image,
                        "",
                        ""
                    ),
                    WhatsNewItem(
                        context.getString(R.string.whats_new_item3_title),
                        context.getString(R.string.whats_new_item3_text),
                        R.drawable.whats_new_item3_image,
                        "",
                        ""
                    ),
                    WhatsNewItem(
                        context.getString(R.string.whats_new_item4_title),
                        context.getString(R.string.whats_new_item4_text),
                        R.drawable.whats_new_item4_image,
                        "",
                        ""
                    ),
                    WhatsNewItem(
                        context.getString(R.string.whats_new_item5_title),
                        context.getString(R.string.whats_new_item5_text),
                        R.drawable.whats_new_item5_image,
                        "",
                        ""
                    )
                )
            // There is no flowOn here, so the resource reads and this single emission run in the
            // collector's context.
            emit(whatsNewItems)
        }
}
