/*
 * Feeds a fixed list of consent items into a RecyclerView. Each row inflates the consent list-item
 * layout, and binding hands the row its item, the shared mandatory-check listener and the optional
 * color scheme through ConsentViewHolder.bind.
 */
package bug.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.instabug.bug.R
import com.instabug.bug.userConsent.c_2
import theme.ColorScheme

internal class ConsentAdapter(
    private val items: List<c_2>,
    private val onCheckedStateChanged: OnMandatoryCheckListener,
    private val colors: ColorScheme?,
) : RecyclerView.Adapter<ConsentViewHolder>() {

    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) {
        holder.bind(items[position], onCheckedStateChanged, colors)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ibg_bug_consent_list_item, parent, false)
        return ConsentViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
