package com.syrerex.connect.feature.cooksetup.ui.categories

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show
import com.shared.view.extensions.navigateTo
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.feature.cooksetup.model.CookProgramListViewState
import com.syrerex.connect.feature.cooksetup.redesign.CookSetupViewModel
import com.syrerex.connect.feature.cooksetup.ui.adapter.CookSelectionListener
import com.syrerex.connect.feature.cooksetup.ui.adapter.CookSessionSelectionAdapter
import com.syrerex.connect.feature.cooksetup.ui.adapter.CookSessionSelectionItem
import com.syrerex.connect.feature.cooksetup.ui.adapter.CookSessionSelectionItem.CookLoadingItem
import com.syrerex.connect.feature.cooksetup.ui.adapter.CookSessionSelectionItem.CookProgramItem
import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.ui.GalaxyMotionLayout
import com.syrerex.connect.ui.MenuItemDecorator
import com.syrerex.connect.ui.Tint

/**
 * Displays the cook programs of a [CookProgramCategory]. The category is passed in as
 * navigation arguments to the fragment.
 */
class CookGroupFragment : BaseFragment(),
    CookSelectionListener {
    /**
     * The layout to associate with this [CookGroupFragment]
     */
    override val layout: Int = R.layout.fragment_cook_setup_cook_groups

    /**
     * The [CookSetupViewModel] shared across the cook setup navigation graph.
     */
    val viewModel: CookSetupViewModel
        by navGraphViewModels(navGraphId = R.id.cook_setup_nav_graph) { viewModelFactory() }

    override val tint: Tint = Tint.LIGHT

    /**
     * The [CookSessionSelectionAdapter] that will display the cook programs of the category
     */
    private lateinit var adapter: CookSessionSelectionAdapter

    /**
     * The category for which to list the cook programs
     */
    private val args: CookGroupArgs by navArgs()

    /**
     * @see CookSelectionListener
     *
     * Navigates to the selected cook program
     *
     * @param selectionItem The [CookSessionSelectionItem] that was selected by the user
     */
    override fun onItemSelected(
        selectionItem: CookSessionSelectionItem,
    ) {
        // Only program items navigate; any other selection item, such as the loading item, is
        // ignored because the when has no other branch.
        when (selectionItem) {
            is CookProgramItem -> {
                // The last argument is always false from this screen; the group id comes from this
                // fragment's own navigation arguments.
                navigateTo(
                    CookProgramNavDirections(
                        selectionItem.id,
                        selectionItem.photoUrl,
                        args.groupId,
                        false,
                    )
                )
            }
        }
    }

    override val navArgs: Int = R.id.cookSelectionFragment

    /**
     * @see CookSelectionListener
     */
    override fun onRefresh() {
        // Have our [CookSetupViewModel] handle refreshing the menu of cook programs
        viewModel.performRefreshOfCookGroups(programCategory = args.category)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets up the header for the category and the list of its cook programs, which is
     * filled from the [viewModel]
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Offset the constraint sets of the root layout by the top system window inset
        requireView().findViewById<View>(R.id.status_bar_scrim)
            .doOnApplyWindowInsets { _, windowInsets, _ ->
                val layout: MotionLayout = requireView().findViewById<GalaxyMotionLayout>(R.id.root)
                // Every constraint set is offset, not only the current one, so the toolbar keeps
                // its inset when the MotionLayout moves between states.
                for (constraintSetId in layout.constraintSetIds) {
                    val constraintSet = layout.getConstraintSet(constraintSetId)
                    constraintSet.f(R.id.toolbar_layout, windowInsets.systemWindowInsetTop)
                    // Without updateState the edited set is not applied to the layout for that
                    // state.
                    layout.updateState(constraintSetId, constraintSet)
                }
            }

        // Map the category for which to view recipes to a drawable to display to the user that
        // indicates which category the user is actually viewing right now

        val protein = args.category

        // Any category not listed here falls back to the cow icon, just as the title below falls
        // back to the red meat string.
        val drawable = when (protein) {
            CookProgramCategory.PORK -> R.drawable.pig
            CookProgramCategory.CHICKEN -> R.drawable.chicken
            CookProgramCategory.FISH -> R.drawable.fish
            CookProgramCategory.LAMB -> R.drawable.lamb
            else -> R.drawable.cow
        }

        // Set the recipe header's background and icon representing the category for which to view
        // recipes
        Glide.with(this)
            .load(args.headerUrl)
            .into(requireView().findViewById<ImageView>(R.id.header_background))
        requireView().findViewById<ImageView>(R.id.header_icon).setImageDrawable(
            ContextCompat.getDrawable(requireContext(), drawable)
        )

        // The header's text should indicate the category for which to display the recipes
        val headerString = when (protein) {
            // Keep these branches in step with the icon mapping above, so that the icon and the
            // title describe the same category.
            CookProgramCategory.PORK -> R.string.setup_cook_subcategory_pork
            CookProgramCategory.CHICKEN -> R.string.setup_cook_subcategory_poultry
            CookProgramCategory.FISH -> R.string.setup_cook_subcategory_fish
            CookProgramCategory.LAMB -> R.string.setup_cook_subcategory_lamb
            else -> R.string.setup_cook_subcategory_red_meat
        }
        requireView().findViewById<TextView>(R.id.header).setText(headerString)

        // Set up the list of cook programs, empty until the view model delivers them
        adapter = CookSessionSelectionAdapter(
            items = listOf(),
            listener = this,
        )
        requireView().findViewById<RecyclerView>(R.id.subcategories).apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                MenuItemDecorator(
                    context = requireContext(),
                    drawLastDivider = false,
                )
            )
            // The qualified name is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@CookGroupFragment.adapter
        }

        // Fetch the list of cook programs
        viewModel.beginCookSetup(protein)

        // When the cook programs update, we should update the adapter to reflect the changes
        viewModel.cookProgramListState.observe(viewLifecycleOwner, Observer {
            // An empty list keeps the loading group showing. This observer only ever makes the
            // list view visible and never hides it again when the programs become empty.
            if (it.programs.isNotEmpty()) {
                requireView().findViewById<Group>(R.id.group_loading).hide()
                requireView().findViewById<RecyclerView>(R.id.subcategories).show()
            } else {
                requireView().findViewById<Group>(R.id.group_loading).show()
            }

            // Map the cook programs into the list items; a program without a photo leaves
            // the list as it is
            val newItems = it.programs.map { cookProgram ->
                val imageUri = cookProgram.photoUrl ?: return@Observer
                // A missing name or ETA becomes an empty string and a missing id becomes -1, which
                // is then passed to navigation on selection.
                CookProgramItem(
                    name = cookProgram.programName ?: "",
                    eta = cookProgram.programEta ?: "",
                    photoUrl = imageUri,
                    id = cookProgram.programId ?: -1,
                )
            }.toMutableList<CookSessionSelectionItem>()

            // While programs are still downloading, show the loading item on top of them
            if (it is CookProgramListViewState.StillDownloading && it.programs.isNotEmpty()) {
                // Index 0 keeps the loading item above the programs. With no programs, the loading
                // group already covers that state.
                newItems.add(0, CookLoadingItem())
            }

            // Scheduled before the items are swapped, so the animation runs on the layout pass
            // triggered by the change below.
            requireView().findViewById<RecyclerView>(R.id.subcategories).scheduleLayoutAnimation()

            adapter.let { adapter ->
                adapter.items = newItems
                // The whole list is replaced with no diffing, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
        })

        // When the user presses back, we just need to close the Fragment
        requireView().findViewById<View>(R.id.back_button_area).setOnDebouncedClickListener {
            dismiss()
        }

        // When the user clicks on the close button, leave the cook setup
        requireView().findViewById<View>(R.id.close_button_area).setOnDebouncedClickListener {
            close()
        }
    }
}
