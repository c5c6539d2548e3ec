/*
 * Builds the feature-request screen: a two-tab pager, for all features and the user's own, plus a
 * sort spinner whose choice is saved through SortPreferences. Child pages are created lazily by
 * createFragment, which also registers them in fragments so that a spinner change reaches each of
 * them through updateChildren. Toolbar icons call FeaturesMainPresenter, which calls back into
 * refresh or openSearch on this view. createFragment and updateChildren depend on fragments being
 * non-null, so they must run after v2 and before A2 clears the list.
 */
package featurerequest.ui.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.custom.i_2;
import com.instabug.featuresrequest.ui.custom.m_2;

import app.device.info.AppContextHolder;
import app.device.info.ColorTheme;
import app.device.info.ReportingFeature;
import app.platform.TitleResolver;
import app.platform.WindowUiHelper;

import preferences.SortPreferences;

import feature.request.ui.NewFeatureFragment;

import settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import listeners.BooleanCallback;
import listeners.FragmentProvider;

import features.FeaturesFragment;

import myfeatures.MyFeaturesFragment;

import ui.style.TextStyles;
import ui.style.ViewExtensions;

public class FeaturesMainFragment extends i_2 implements FeaturesMainView, View.OnClickListener, FragmentProvider {

    private FeaturesPagerAdapter pagerAdapter;
    private FeaturesFragment featuresFragment;
    private MyFeaturesFragment myFeaturesFragment;
    TabLayout tabLayout;
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Children that receive sort changes; filled only by createFragment, each at most once, and
     * set to null in A2.
     */
    private ArrayList<BooleanCallback> fragments;
    /**
     * True exactly when sortOption is 0, the "top rated" spinner position.
     */
    protected Boolean sortByTopRated = false;
    /**
     * Spinner position of the chosen sort: 0 is top rated, 1 is recently updated.
     */
    private int sortOption = 1;

    @Override
    public void v2(Bundle savedInstanceState) {
        super.v2(savedInstanceState);
        L3(true);
        s0 = new FeaturesMainPresenter(this);
        fragments = new ArrayList<>();

        // The saved option decides the initial sort, e.g. a stored 0 makes sortByTopRated true and
        // later selects spinner item 0.
        sortOption = SortPreferences.load();
        sortByTopRated = sortOption == 0;
    }

    @Override
    public void A2() {
        super.A2();
        fragments = null;
    }

    @Override
    public void refresh() {
        e1();
    }

    @Override
    protected void i4(View view, Bundle savedInstanceState) {
        // The adapter must exist before setupTabs attaches it; passing this makes the adapter's
        // pages come from createFragment.
        pagerAdapter = new FeaturesPagerAdapter(t1(), this);
        setupTabs();
        setupSortingSpinner();
        applyToolbarTheme();
    }

    @Override
    protected void Z() {
        // The add icon goes through the presenter, which then calls openSearch here.
        w0.add(new m_2(R.drawable.ibg_fr_ic_add_white_36dp, -1, this::openSearchFromToolbar, m_2.b_2.ICON));
    }

    @Override
    protected int c4() {
        return R.layout.ib_fr_features_main_fragment;
    }

    @Override
    protected String d4() {
        return TitleResolver.titleFor(ReportingFeature.Forms.FEATURES_REQUEST, G(R.string.instabug_str_features_request_header));
    }

    @Override
    protected m_2 e4() {
        // The close icon calls the presenter's refresh, which calls back into refresh and so e1().
        return new m_2(R.drawable.ibg_core_ic_close, R.string.close, this::refreshFromToolbar, m_2.b_2.ICON);
    }

    private void setupTabs() {
        TabLayout tabLayout = S3(R.id.tab_layout);
        LinearLayout tabsContainer = S3(R.id.tabsContainer);
        ViewPager viewPager = S3(R.id.pager);
        // If any view is missing nothing is wired and the fields stay unset, so applyToolbarTheme
        // also returns without work.
        if (tabLayout == null || tabsContainer == null || viewPager == null) {
            return;
        }

        // Insets padding is applied only on API levels above UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewExtensions.applyInsetsPadding(tabsContainer, true, false, true, false);
        }
        tabLayout.addTab(tabLayout.newTab().setText(G(R.string.features_rq_main_fragment_tab1)));
        tabLayout.addTab(tabLayout.newTab().setText(G(R.string.features_rq_main_fragment_tab2)));

        tabLayout.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabsContainer.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());

        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager updates the selected tab, and the listener below does the reverse,
        // keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Fields are assigned only after setup succeeds, so a non-null field means a fully wired
        // view.
        this.tabLayout = tabLayout;
        this.tabsContainer = tabsContainer;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1, e.g. 0 or 2, returns the features list; each child is built
        // once with the sort current at that moment.
        if (position != 1) {
            if (featuresFragment == null) {
                featuresFragment = FeaturesFragment.newInstance(sortByTopRated);
                fragments.add(featuresFragment);
            }
            return featuresFragment;
        } else {
            if (myFeaturesFragment == null) {
                myFeaturesFragment = MyFeaturesFragment.newInstance(sortByTopRated);
                fragments.add(myFeaturesFragment);
            }
            return myFeaturesFragment;
        }
    }

    /**
     * Notify the features listing and my features listing fragments when the sorting option is changed
     */
    void updateChildren(boolean sortByTopRated) {
        // Only children already created are notified; children created later read sortByTopRated
        // in createFragment.
        for (BooleanCallback cb : fragments) {
            cb.onResult(sortByTopRated);
        }
    }

    private void setupSortingSpinner() {
        // Without a context no themed wrapper can be built, so the spinner stays unconfigured.
        if (getContext() == null) return;
        FrameLayout sortingActionsLayout = S3(R.id.sortingActionsLayoutRoot);
        Spinner spinner = S3(R.id.spinnerSortActions);
        Context spinnerTheme;
        // Any theme other than the light one gets the dark spinner style.
        if (AppContextHolder.getColorTheme() == ColorTheme.InstabugColorThemeLight) {
            spinnerTheme = new ContextThemeWrapper(getContext(), R.style.InstabugSdkTheme_Light);
        } else {
            spinnerTheme = new ContextThemeWrapper(getContext(), R.style.InstabugSdkTheme_Dark);
        }
        WindowUiHelper.disableDropdownFocus(spinner);
        // The order of these options defines the position mapping used by the listener and by
        // sortOption.
        List<Spannable> sortingOptions = new ArrayList<>();
        sortingOptions.add(TextStyles.style(G(R.string.sort_by_top_rated)));
        sortingOptions.add(TextStyles.style(G(R.string.sort_by_recently_updated)));
        SpinnerAdapter sortSpinnerAdapter = new SpinnerAdapter(spinnerTheme, R.layout.sorting_spinner_item, R.layout.sorting_spinner_drop_down_item, sortingOptions);
        spinner.setAdapter(sortSpinnerAdapter);

        AdapterView.OnItemSelectedListener sortSpinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // E.g. choosing position 1 sets sortByTopRated false, saves 1 and pushes false to
                // every registered child.
                sortSpinnerAdapter.setSelectedPosition(position);
                sortByTopRated = position == 0;
                sortOption = position;
                SortPreferences.save(sortOption);
                updateChildren(sortByTopRated);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        spinner.setOnItemSelectedListener(sortSpinnerListener);

        // The initial selection mirrors the loaded preference: 0 when top rated, otherwise 1.
        if (sortByTopRated) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }

        // Tapping the whole sorting area routes through onClick to open the dropdown.
        if (sortingActionsLayout != null) {
            sortingActionsLayout.setOnClickListener(this);
        }

        if (sortByTopRated)
            spinner.setSelection(0);
        else
            spinner.setSelection(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the sorting area's clicks are handled; other views are ignored.
        if (id == R.id.sortingActionsLayoutRoot) {
            openSortSpinner(v);
        }
    }


    public void openSortSpinner(View v) {
        Spinner spinner = S3(R.id.spinnerSortActions);
        if (spinner != null) {
            // performClick opens the spinner's dropdown as if the spinner itself were tapped.
            spinner.performClick();
        }
    }

    /**
     * Moves the pager to the second page, then resets both pages; fetching them through the
     * adapter calls createFragment, so a missing page is created first, and the casts rely on
     * position 0 being FeaturesFragment and 1 being MyFeaturesFragment.
     */
    public void resetPages() {
        if(viewPager != null)
            viewPager.setCurrentItem(1);

        ((FeaturesFragment) pagerAdapter.p(0)).reset();
        ((MyFeaturesFragment) pagerAdapter.p(1)).reset();
    }

    @Override
    public void openSearch() {
        // Without o0() there is nothing to run the calls on, so no NewFeatureFragment is created.
        if (o0() == null) return;
        NewFeatureFragment newFeatureFragment = new NewFeatureFragment();
        // A fresh NewFeatureFragment is built for each call and passed with the container id and
        // the name "search_features".
        o0().p2().o().b(R.id.instabug_fragment_container, newFeatureFragment).h("search_features").j();
    }

    private void refreshFromToolbar() {
        // s0 is set in v2; the cast relies on it being the FeaturesMainPresenter created there.
        if(s0 != null)
            ((FeaturesMainPresenter) s0).refresh();
    }

    private void openSearchFromToolbar() {
        if(s0 != null)
            ((FeaturesMainPresenter) s0).openSearch();
    }

    private void applyToolbarTheme(){
        TabLayout tabLayout = this.tabLayout;
        LinearLayout tabsContainer = this.tabsContainer;

        if(tabsContainer == null || tabLayout == null) return;

        // The light theme uses the configured primary color; every other theme uses the fixed dark
        // toolbar color.
        if (AppContextHolder.getColorTheme() == ColorTheme.InstabugColorThemeLight) {
            tabsContainer.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
            tabLayout.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
        } else {
            tabsContainer.setBackgroundColor(O1().getColor(R.color.ib_fr_toolbar_dark_color));
            tabLayout.setBackgroundColor(O1().getColor(R.color.ib_fr_toolbar_dark_color));
        }

        this.tabLayout = tabLayout;
    }

}
