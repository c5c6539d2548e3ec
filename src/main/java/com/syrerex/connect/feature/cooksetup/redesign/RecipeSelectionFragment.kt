/*
 * Shows the recipes of one program category in the cook setup flow and opens cook setup for the
 * recipe the user picks. When the view is created, it asks the shared view model to begin recipe
 * setup for the category from the navigation arguments. It then fills the header from that
 * category and the header URL. Each recipe view state it observes either toggles the loading and
 * empty views or rebuilds the list adapter. The adapter calls back into this fragment as its
 * CookSelectionListener, so list events end in a refresh or a navigation.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.show
import com.syrerex.connect.base.BaseFragment
import app.core.main.data.program.state.RecipeViewState
import app.core.main.feature.cook.args.RecipeSelectionFragmentArgs
import app.core.main.feature.cook.selection.list.CookProgramItem
import app.core.main.feature.cook.selection.list.CookSelectionListener
import app.core.main.feature.cook.selection.list.CookSessionSelectionItem
import com.bumptech.glide.Glide
import com.syrerex.connect.R
import com.syrerex.connect.ui.GalaxyMotionLayout
import com.syrerex.connect.ui.Tint

internal class RecipeSelectionFragment : BaseFragment(), CookSelectionListener {
    override val layout: Int
        get() = R.layout.fragment_recipe_selection
    override val destinationId: Int
        get() = R.id.cookSelectionFragment
    override val tint: Tint
        get() = Tint.LIGHT

    /**
     * Scoped to cook_setup_nav_graph, so every destination in that graph gets this same instance
     * while the graph is on the back stack, and its state outlives this fragment.
     */
    private val viewModel: CookSetupViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) { viewModelFactory() }
    private val navArgs: RecipeSelectionFragmentArgs by navArgs()

    /**
     * Invoked by the adapter, which receives this fragment as its listener; it reloads recipes for
     * the same category taken from the navigation arguments.
     */
    override fun submitCategory() {
        viewModel.performRefreshOfRecipes(navArgs.programCategory)
    }

    /**
     * Only recipe rows navigate; a Header row or any other item type is ignored. The bundle keys
     * have to match the argument names the cook setup destination reads.
     */
    override fun onItemSelected(selectionItem: CookSessionSelectionItem) {
        if (selectionItem is CookSessionSelectionItem.RecipeItem) {
            val programId = selectionItem.programId
            val recipeHeaderUrl = selectionItem.headerUrl
            findNavController().navigate(
                R.id.action_recipeSelectionFragment_to_cookSetupFragment,
                bundleOf(
                    "programId" to programId,
                    "headerUrl" to recipeHeaderUrl,
                    "isRecipe" to true,
                    "probeSlotDestination" to -1
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusBarColor = navArgs.headerUrl
        val category = navArgs.programCategory

        view.findViewById<View>(R.id.status_bar_scrim).doOnApplyWindowInsets { _, insets, _ ->
            val motionLayout: GalaxyMotionLayout = requireView().findViewById(R.id.root)
            // Apply the top inset to the status bar scrim in every constraint set
            for (constraintSetId in motionLayout.constraintSetIds) {
                val constraintSet = motionLayout.x(constraintSetId)
                constraintSet.f(R.id.status_bar_scrim, insets.systemWindowInsetTop)
                motionLayout.G(constraintSetId, constraintSet)
            }
        }

        // Runs on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        viewModel.beginRecipeSetup(category)

        // Header icon and title by the ordinal of the program category
        val (drawable, text) = when (category.ordinal) {
            0 -> Pair(R.drawable.cow, R.string.setup_cook_subcategory_red_meat)
            1 -> Pair(R.drawable.pig, R.string.setup_cook_subcategory_pork)
            2 -> Pair(R.drawable.chicken, R.string.setup_cook_subcategory_poultry)
            3 -> Pair(R.drawable.fish, R.string.setup_cook_subcategory_fish)
            4 -> Pair(R.drawable.lamb, R.string.setup_cook_subcategory_lamb)
            else -> error("unrecognized category $navArgs")
        }

        // The image loaded into the header background is the URL held in statusBarColor, and the
        // Glide request is tied to this fragment's lifecycle.
        Glide.with(this).load(statusBarColor).into(view.findViewById<ImageView>(R.id.header_background))
        view.findViewById<TextView>(R.id.header_title).text = getString(text)
        view.findViewById<ImageView>(R.id.header_icon).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), drawable
            )
        )

        // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed; each emission
        // with items builds a new adapter from scratch.
        viewModel.recipeViewState.observe(viewLifecycleOwner) {
            val groupLoading: Group = view.findViewById(R.id.recipe_group_loading)
            val textEmpty: TextView = view.findViewById(R.id.text_empty)
            // With no items, a Loaded state means loading finished empty and shows the empty text;
            // every other state is treated as still loading.
            if (!it.hasItems()) {
                when (it) {
                    is RecipeViewState.Loaded -> {
                        groupLoading.hide()
                        textEmpty.show()
                    }

                    else -> {
                        groupLoading.show()
                        textEmpty.hide()
                    }
                }
                return@observe
            }

            groupLoading.hide()
            textEmpty.hide()
            // Each recipe becomes a RecipeItem carrying its id, name, photo URL, doneness time
            // estimate and featured flag.
            val frameCookingAdapter = CookProgramItem(
                it.programs.map { recipe ->
                    CookSessionSelectionItem.RecipeItem(
                        recipe.id,
                        recipe.displayName,
                        recipe.photoUrl,
                        recipe.defaults.doneness.timeEstimate,
                        recipe.isFeatured
                    )
                }.toMutableList<CookSessionSelectionItem>().apply {
                    // The header row is added only for a Ready state; it goes in at position
                    // defaultIndex, so 3 recipes become 4 rows with the header first.
                    if (it is RecipeViewState.Ready && it.hasItems()) {
                        add(
                            defaultIndex,
                            CookSessionSelectionItem.Header()
                        )
                    }
                },
                this@RecipeSelectionFragment
            )
            // The layout animation is scheduled before the adapter is swapped so the new rows
            // animate in, and a fresh LinearLayoutManager is set on every emission.
            with(view.findViewById<RecyclerView>(R.id.recipe_selection_rv)) {
                scheduleLayoutAnimation()
                layoutManager = LinearLayoutManager(requireContext())
                adapter = frameCookingAdapter
            }
        }
        // Debounced listeners keep a quick double tap from firing dismiss or close twice.
        view.findViewById<View>(R.id.back_button_area).setOnDebouncedClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.close_button_area).setOnDebouncedClickListener {
            close()
        }
    }

    private companion object {
        /**
         * Insertion position of the header row within the recipe list.
         */
        private const val defaultIndex = 0
    }
}
