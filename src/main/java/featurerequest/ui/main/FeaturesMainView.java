/*
 * Declares the two callbacks the presenter forwards to the screen.
 */
package featurerequest.ui.main;

import ui.base.ViewHost;

interface FeaturesMainView extends ViewHost {
    void refresh();
    void openSearch();
}
