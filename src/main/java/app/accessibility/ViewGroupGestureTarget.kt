/*
 * Extends the view-backed node with child access and a content-type bitmask. Children are wrapped
 * by the shared transformer, so one factory builds the whole tree.
 */
package app.accessibility

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

internal class ViewGroupGestureTarget(
    originView: View,
    nextGenTransformer: ViewNodeFactory
) : ViewGestureTarget(originView, nextGenTransformer) {

    override fun getChildCount(): Int {
        val view = requireNotNull(getOriginRef().get()) { "Origin View is null" }

        // Non-group views report no children.
        return (view as? ViewGroup)?.childCount ?: 0
    }

    override fun getChildAt(index: Int): ViewNode? {
        val view = requireNotNull(getOriginRef().get()) { "Origin View is null" }

        // Any failure, including an index out of range, gives null, which GestureFinder skips.
        return runCatching {
            (view as? ViewGroup)?.getChildAt(index)
                ?.let { transformer.createNode(it) }
        }.getOrNull()
    }

    // Bit flags: 1 = text view, 2 = input view, 4 = media view; 0 on failure.
    override fun getType(): Int {
        return runCatching {
            val view = requireNotNull(getOriginRef().get()) { "Origin View is null" }

            var finalType = 0
            if (view.isTextView) finalType = finalType or 1
            if (view.isTextInput) finalType = finalType or 2
            if (view.isMediaView) finalType = finalType or 4
            // Flags combine: an EditText is also a TextView, so it gives 3; a SearchView is not a
            // TextView and gives 2; an ImageView gives 4.
            finalType
        }.getOrDefault(0)
    }

    private val View.isTextView get() = this is TextView
    private val View.isTextInput get() = this is EditText || this is SearchView
    private val View.isMediaView
        get() = this is ImageView || this is ImageSwitcher || this is SurfaceView || this is TextureView

}
