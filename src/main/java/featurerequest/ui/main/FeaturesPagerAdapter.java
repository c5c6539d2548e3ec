/*
 * Supplies a two-page pager whose pages all come from the FragmentProvider and whose titles are
 * fixed strings.
 */
package featurerequest.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import o5.l_2;

import listeners.FragmentProvider;

public class FeaturesPagerAdapter extends l_2 {
    FragmentProvider host;

    public FeaturesPagerAdapter(FragmentManager manager, FragmentProvider provider) {
        super(manager);
        host = provider;
    }

    @Override
    public int c() {
        // The count is fixed at 2, matching the two tabs added in FeaturesMainFragment.
        return 2;
    }

    @Override
    public Fragment p(int position) {
        // Every position, including out-of-range ones, is passed unchanged to createFragment,
        // which maps all positions except 1 to the features list.
        switch (position) {
            case 0:
                return host.createFragment(position);
            case 1:
                return host.createFragment(position);
        }
        return host.createFragment(position);
    }

    @Override
    public CharSequence e(int position) {
        switch (position) {
            case 0:
                return "Features";
            case 1:
                return "My features";
        }
        // Positions other than 0 and 1 get an empty title.
        return "";
    }
}
