/*
 * Forwards the toolbar's open-search and refresh actions to the FeaturesMainView captured at
 * construction.
 */
package featurerequest.ui.main;

import ui.base.BasePresenter;
import ui.base.PresenterProvider;

public class FeaturesMainPresenter extends BasePresenter implements PresenterProvider {

    private final FeaturesMainView view;

    public FeaturesMainPresenter(FeaturesMainView view) {
        super(view);
        // The view is read once from viewRef; both methods skip forwarding when it is null.
        this.view = (FeaturesMainView) viewRef.get();
    }


    public void openSearch() {
        if (view != null) {
            view.openSearch();
        }
    }

    public void refresh() {
        if (view != null) {
            view.refresh();
        }
    }


}
