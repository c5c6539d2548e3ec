/*
 * Builds a fixed list of five "what's new" panels and hands it out as a cold flow that emits
 * exactly once. Each panel's title and description are looked up through the injected Context, and
 * each image comes from a bundled drawable. Because the lookups happen inside the flow builder,
 * nothing is read until a collector subscribes, and each collection reads the strings again in the
 * current locale.
 */
package com.syrerex.companion.whatsnew

import android.content.Context
import com.syrerex.companion.domain.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetWhatsNewItemsUseCase(private val context: Context) {
    /**
     * There is no flowOn here, so the getString calls run on whatever dispatcher the collector
     * uses.
     */
    operator fun invoke(): Flow<List<WhatsNewItem>> = flow {
        // The order of this list is the order the panels appear in the emitted list.
        val whatsNewItems = listOf(
            WhatsNewItem(
                title = context.getString(R.string.trail_error_notice_vehicle_danger),
                description = context.getString(R.string.whats_new_message_for_obstacle_tile),
                imageResId = R.drawable.img_whats_new_obstacle,
                imageUrl = "",
                videoUrl = ""
            ),
            WhatsNewItem(
                title = context.getString(R.string.onboarding_screen3_title),
                description = context.getString(R.string.whats_new_message_for_your_current_location),
                imageResId = R.drawable.img_whats_new_gps_icon,
                imageUrl = "",
                videoUrl = ""
            ),
            WhatsNewItem(
                title = context.getString(R.string.what_s_new_schedule_maintenance_course),
                description = context.getString(R.string.what_s_new_schedule_maintenance_course_description),
                imageResId = R.drawable.img_whats_new_maintenance,
                imageUrl = "",
                videoUrl = ""
            ),
            WhatsNewItem(
                title = context.getString(R.string.manage_obstacles_on_your_trail),
                description = context.getString(R.string.whats_new_panel_manage_obstacles_on_your_trails),
                imageResId = R.drawable.img_whats_new_everest,
                imageUrl = "",
                videoUrl = ""
            ),
            WhatsNewItem(
                title = context.getString(R.string.onboarding_screen5_title),
                description = context.getString(R.string.whats_new_message_for_screen5),
                imageResId = R.drawable.img_whats_new_bike_paradise,
                imageUrl = "",
                videoUrl = ""
            )
        )
        // The whole list goes out as a single emission, after which the flow completes.
        emit(whatsNewItems)
    }
}
