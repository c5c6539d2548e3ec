/*
 * Shows the cook setup selection screen. It has two collapsible cards that list cook and recipe
 * categories, and three cards that open the temperature alert, ambient range alert and timer setup
 * screens. onViewCreated first wires the click listeners, then observes three LiveData streams
 * from a view model shared across the cook setup navigation graph. Each program list reveals its
 * card, swaps its loading group for its loaded group and gets a fresh adapter through
 * setupCategories. Category rows report clicks back through onCategoryClick, which routes recipe
 * rows and cook rows to different navigation calls.
 */
package com.syrerex.connect.feature.cooksetup.ui.categories

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.syrerex.connect.util.hide
import app.common.ui.extensions.navigate
import com.syrerex.connect.util.show
import com.syrerex.connect.base.BaseFragment
import app.core.android.feature.cooksetup.ui.categories.ActionToAmbientRangeAlert
import app.core.android.feature.cooksetup.ui.categories.ActionToTemperatureAlert
import app.core.android.feature.cooksetup.ui.categories.CategoryAdapter
import app.core.android.feature.cooksetup.ui.categories.CategoryItem
import app.core.android.feature.cooksetup.ui.categories.CookSelectionArgs
import app.core.android.feature.cooksetup.ui.categories.RecipeSelectionArgs
import app.core.android.feature.programs.model.CategoryData
import com.google.android.material.card.MaterialCardView
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.viewmodel.CookSelectionViewModel
import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.ui.MenuItemDecorator
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.ToolbarOptions

class CookSelectionFragment : BaseFragment(), CategoryAdapter.OnCategoryClickListener {

    override val layout = R.layout.fragment_cook_selection
    override val themeResId = R.style.AppTheme_SlideInFromBottomAnimations
    /**
     * Scoping the view model to cook_setup_nav_graph lets every destination in that graph share
     * one instance while the graph stays on the back stack; getViewModelFactory supplies the
     * factory.
     */
    val cookSelectionViewModel: CookSelectionViewModel by navGraphViewModels(R.id.cook_setup_nav_graph) {
        getViewModelFactory()
    }

    /**
     * The delegate reads the fragment's arguments on first access; only categoryId is used, and it
     * is read again at each click.
     */
    private val navArgs: CookSelectionArgs by navArgs()
    override val toolbarOptions = ToolbarOptions.CLOSE
    override val fragmentId: Int = R.id.cookSelectionFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarAnchorHelper.anchorViewToStatusBar(
            rootView = view.findViewById<MotionLayout>(R.id.root),
            anchoredView = view.findViewById<TextView>(R.id.header)
        )

        view.findViewById<MaterialCardView>(R.id.cooks_card).setOnClickListener {
            // The delayed transition must start before the visibility change so that the fade and
            // the 500 ms decelerating bounds change animate the card expanding or collapsing;
            // started afterwards, the layout would jump.
            TransitionManager.beginDelayedTransition(view.findViewById(R.id.root), TransitionSet().apply {
                addTransition(Fade())
                addTransition(ChangeBounds().apply {
                    duration = 500
                    interpolator = DecelerateInterpolator()
                })
            })
            val cooksRecyclerView = view.findViewById<RecyclerView>(R.id.cook_categories)
            // Anything other than VISIBLE, invisible or gone, counts as collapsed: it is shown and
            // the chevron turns black; a visible list is hidden and the chevron turns dark grey.
            val chevronTintColorRes = if (cooksRecyclerView.visibility != View.VISIBLE) {
                cooksRecyclerView.show()
                R.color.black
            } else {
                cooksRecyclerView.hide()
                R.color.darkGrey
            }
            val cooksChevron = view.findViewById<ImageView>(R.id.cooks_chevron)
            cooksChevron.setColorFilter(ContextCompat.getColor(requireContext(), chevronTintColorRes))
            // The rotation flips based on its own current value rather than on the list's
            // visibility: 0 or 90 becomes 180, and 180 or more becomes 0.
            cooksChevron.rotation = if (cooksChevron.rotation < 180f) 180f else 0f
        }

        view.findViewById<MaterialCardView>(R.id.recipes_card).setOnClickListener {
            TransitionManager.beginDelayedTransition(view.findViewById(R.id.root), TransitionSet().apply {
                addTransition(Fade())
                addTransition(ChangeBounds().apply {
                    duration = 500
                    interpolator = DecelerateInterpolator()
                })
            })
            val recipesRecyclerView = view.findViewById<RecyclerView>(R.id.recipe_categories)
            val chevronTintColorRes = if (recipesRecyclerView.visibility != View.VISIBLE) {
                recipesRecyclerView.show()
                // Opening the recipe list rebinds its rows; if recommendedPrograms has not emitted
                // yet, there is no adapter and the safe call does nothing.
                view.findViewById<RecyclerView>(R.id.recipe_categories).adapter?.notifyDataSetChanged()
                R.color.black
            } else {
                recipesRecyclerView.hide()
                R.color.darkGrey
            }
            val recipesChevron = view.findViewById<ImageView>(R.id.recipes_chevron)
            recipesChevron.setColorFilter(ContextCompat.getColor(requireContext(), chevronTintColorRes))
            recipesChevron.rotation = if (recipesChevron.rotation < 180f) 180f else 0f
        }

        view.findViewById<MaterialCardView>(R.id.temperature_alert_card).setOnClickListener {
            // The alert screens receive the category id this screen was opened with, not the id of
            // any listed category.
            val categoryId: Int = navArgs.categoryId
            navigate(ActionToTemperatureAlert(categoryId))
        }

        view.findViewById<MaterialCardView>(R.id.ambient_range_alert_card).setOnClickListener {
            val categoryId: Int = navArgs.categoryId
            navigate(ActionToAmbientRangeAlert(categoryId))
        }

        view.findViewById<MaterialCardView>(R.id.timer_card).setOnClickListener {
            // The timer screen is reached by action id alone, with no arguments.
            navigate(ActionOnlyNavDirections(R.id.action_cookSelectionFragment_to_setUpTimerFragment))
        }

        viewLifecycleOwner.apply {
            // Inside apply, this is viewLifecycleOwner, so the observers stop when the view is
            // destroyed and are added again when it is recreated; each emission reruns the whole
            // block.
            cookSelectionViewModel.cookingPrograms.observe(this) { programs ->
                view.findViewById<MaterialCardView>(R.id.cooks_card).run {
                    // An empty list removes the card from the layout with GONE, for example zero
                    // programs leaves no cooks card, while isEnabled is set to true in both cases.
                    visibility = if (programs.isNotEmpty()) View.VISIBLE else View.GONE
                    isEnabled = true
                }
                view.findViewById<Group>(R.id.cooks_loading_group).hide()
                view.findViewById<Group>(R.id.cooks_loaded_group).show()
                // The subtitle is filled with the list size, so a list of three programs formats
                // the string resource with 3.
                view.findViewById<TextView>(R.id.cooks_subtitle).text =
                    getString(R.string.cook_selection_categories_subtitle, programs.size)
                setupCategories(
                    categoryList = programs,
                    recyclerView = view.findViewById(R.id.cook_categories)
                )
            }
            cookSelectionViewModel.recommendedPrograms.observe(this) { recipes ->
                view.findViewById<MaterialCardView>(R.id.recipes_card).run {
                    visibility = if (recipes.isNotEmpty()) View.VISIBLE else View.GONE
                    isEnabled = true
                }
                view.findViewById<Group>(R.id.recipes_loading_group).hide()
                view.findViewById<Group>(R.id.recipes_loaded_group).show()
                view.findViewById<TextView>(R.id.recipes_subtitle).text =
                    getString(R.string.cook_selection_categories_subtitle, recipes.size)
                setupCategories(
                    categoryList = recipes,
                    recyclerView = view.findViewById(R.id.recipe_categories)
                )
            }
            // The ambient range alert card appears only while the capability flag is true, and it
            // is gone otherwise.
            cookSelectionViewModel.capabilitySupported.observe(this) { supported ->
                view.findViewById<MaterialCardView>(R.id.ambient_range_alert_card).visibility =
                    if (supported) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new adapter on each call, converts each CategoryData into a CategoryItem, sets this
     * fragment as the click listener, then attaches a vertical LinearLayoutManager and the adapter
     * to the given list.
     */
    private fun setupCategories(
        categoryList: List<CategoryData>,
        recyclerView: RecyclerView
    ) {
        val adapter = CategoryAdapter()
        recyclerView.addItemDecoration(
            MenuItemDecorator(requireContext(), showLastDivider = false)
        )
        // The icon follows categoryId for the five known categories, and any other id falls back
        // to cow_icon. isRecipeCategory is true only when the target list is the same view
        // instance as recipe_categories; if the fragment has no view, the safe call gives null and
        // the flag is false.
        val categories = categoryList.map {
            CategoryItem(
                CookProgramCategory.getFromId(it.categoryId), it.name,
                when (it.categoryId) {
                    CookProgramCategory.RED_MEAT.categoryId -> R.drawable.cow_icon
                    CookProgramCategory.PORK.categoryId -> R.drawable.pig_icon
                    CookProgramCategory.POULTRY.categoryId -> R.drawable.chicken_icon
                    CookProgramCategory.FISH.categoryId -> R.drawable.fish_icon
                    CookProgramCategory.LAMB.categoryId -> R.drawable.lamb_icon
                    else -> R.drawable.cow_icon
                },
                isRecipeCategory = recyclerView == view?.findViewById<RecyclerView>(R.id.recipe_categories),
                photoUrl = it.photoUrl
            )
        }
        // The listener and items are set before the adapter is attached, so the first layout pass
        // already has the data and click handling.
        adapter.apply {
            this.listener = this@CookSelectionFragment
            this.items = categories
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    override fun onCategoryClick(item: CategoryItem) {
        // Recipe rows navigate by action id and pass the category and photo URL in a bundle under
        // these two keys.
        if (item.isRecipeCategory) {
            val category = item.programCategory
            val photoUrl = item.photoUrl
            findNavController().navigate(
                R.id.action_cookSelectionFragment_to_recipeSelectionFragment, bundleOf(
                    "cookProgramCategory" to category,
                    "photoUrl" to photoUrl
                )
            )
        } else {
            // Cook rows build RecipeSelectionArgs from the row's photo URL, category and name, but
            // the categoryId comes from this screen's navigation arguments rather than from the
            // row.
            navigate(
                RecipeSelectionArgs(
                    item.photoUrl,
                    programCategory = item.programCategory,
                    categoryName = item.categoryName,
                    categoryId = navArgs.categoryId
                )
            )
        }
    }
}
