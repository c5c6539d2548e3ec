package listeners

import models.FeatureRequest

/** Told about the user's actions on the feature request list: a row opened, a vote changed. */
interface PanelListener {
    /** The request's vote was taken back (it is now not liked). */
    fun onItemSelected(featureRequest: FeatureRequest)

    /** The request was voted for (it is now liked). */
    fun onItemDeselected(featureRequest: FeatureRequest)

    fun onPageChanged(position: Int)
}
