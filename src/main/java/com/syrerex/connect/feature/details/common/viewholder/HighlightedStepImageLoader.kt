/*
 * Suspending extension that fetches media for the step's details and loads its photo URL into the
 * holder's step_image view with a no-op completion callback.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.widget.ImageView
import com.syrerex.connect.R
import com.syrerex.connect.image.ImageLoader
import com.syrerex.connect.models.step.Step

internal suspend fun HighlightedStepViewHolder.loadStepImage(step: Step) {
    mediaFetcher.fetchStepDetailsMedia(step.stepDetails)?.photoUrl?.let { url ->
        ImageLoader.load(
            context = itemView.context,
            url = url,
            view = itemView.findViewById<ImageView>(R.id.step_image),
            onImageLoaded = HighlightedStepImageCallback,
        )
    }
}
