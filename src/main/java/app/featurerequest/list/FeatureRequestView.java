/*
 * Declares what a presenter can ask of the feature request list screen: switching between loading,
 * content, empty, error and offline states, refreshing or clearing the list, showing a total, and
 * replacing one updated request.
 */
package app.featurerequest.list;

import models.FeatureRequest;
import ui.base.ViewHost;

public interface FeatureRequestView extends ViewHost {

    void showContent();

    void showLoading();

    void hideLoading();

    void showCount(int total);

    void showEmptyState();

    void showError();

    void showOffline();

    boolean isEmpty();

    void clearList();

    void refreshList();

    void onResume();

    void onPause();

    void setRefreshing(boolean refreshing);

    void onRefresh();

    void updateFeatureRequest(FeatureRequest featureRequest);

    void dismissDialog();

    void hideKeyboard();
}
