/*
 * Drives a paged list view: loadNextPage asks the sender for page nextPage with the list's filters
 * and sort. Both callbacks move to the main thread before they change any state or touch the view.
 * Only the items list is guarded by a lock, because rows read it while pages are added. A vote
 * toggled on a row goes through vote(), and if sending fails the row's liked state and count are
 * reversed locally.
 */
package app.featurerequest.list;

import java.util.ArrayList;
import java.util.List;

import app.executor.BackgroundExecutor;
import app.platform.Logger;
import app.screenshot.state.ErrorReporter;
import featurevote.FeatureRequestSender;
import instabug.async.HttpRequest;
import listeners.PanelListener;
import models.FeatureRequest;
import ui.base.BasePresenter;
import vote.VoteCallback;
import vote.VoteManager;

/**
 * The feature request list: reads it page by page from the backend (all requests, completed ones
 * or the user's own), binds each row and sends the user's votes. A vote that can't be sent is
 * taken back on the row.
 */
public class FeatureRequestPresenter extends BasePresenter implements PanelListener {
    private static final String TAG = "IBG-FR";

    private final FeatureRequestView view;
    private final boolean completedOnly;
    private final boolean mineOnly;
    private final List<FeatureRequest> items = new ArrayList<>();
    /**
     * Pages start at 1; the number goes up after each successful page and is reset by onRefresh.
     */
    private int nextPage = 1;
    private boolean hasNextPage = true;
    /**
     * Set while a fetch is in flight so scroll calls don't request a page twice; only the fetch's
     * callbacks clear it.
     */
    private boolean loading;
    /**
     * This is read only when a fetch starts, so a change takes effect on the next page or refresh.
     */
    private boolean sortByVotes = true;

    public FeatureRequestPresenter(FeatureRequestView view, boolean completedOnly, boolean mineOnly) {
        super(view);
        this.view = view;
        this.completedOnly = completedOnly;
        this.mineOnly = mineOnly;
    }

    public void setSortByVotes(boolean sortByVotes) {
        this.sortByVotes = sortByVotes;
    }

    /** Reads the first page again, dropping what the list held. */
    public void onRefresh() {
        nextPage = 1;
        hasNextPage = true;
        synchronized (items) {
            items.clear();
        }
        view.clearList();
        loadNextPage();
    }

    /** Reads the next page, unless one is being read or there is none. */
    public void loadNextPage() {
        if (loading || !hasNextPage) {
            return;
        }
        loading = true;
        // The full loading state shows only while there are no rows yet.
        if (getItemsCount() == 0) {
            view.showLoading();
        }
        FeatureRequestSender.getInstance().fetch(nextPage, completedOnly, mineOnly, sortByVotes, ErrorReporter.getUuid(),
                new HttpRequest.RequestCallback<FeatureRequestSender.Page, Throwable>() {
                    @Override
                    public void onSucceeded(FeatureRequestSender.Page page) {
                        BackgroundExecutor.runOnMainThread(() -> onPageLoaded(page));
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        Logger.error(TAG, "Couldn't load feature requests", error);
                        BackgroundExecutor.runOnMainThread(() -> onPageFailed());
                    }
                });
    }

    private void onPageLoaded(FeatureRequestSender.Page page) {
        loading = false;
        synchronized (items) {
            items.addAll(page.getRequests());
        }
        // nextPage still advances on the last page; hasNextPage false then stops further loads
        // until onRefresh.
        hasNextPage = page.getHasNextPage();
        nextPage++;
        view.hideLoading();
        view.setRefreshing(false);
        // A first page with zero requests ends here and shows the empty state.
        if (getItemsCount() == 0) {
            view.showEmptyState();
        } else {
            view.showContent();
            view.showCount(page.getTotal());
            view.refreshList();
        }
    }

    private void onPageFailed() {
        loading = false;
        view.hideLoading();
        view.setRefreshing(false);
        // A failed later page keeps the rows already shown; the error screen appears only for an
        // empty list.
        if (getItemsCount() == 0) {
            view.showError();
        }
    }

    public int getItemsCount() {
        synchronized (items) {
            return items.size();
        }
    }

    public FeatureRequest getItem(int position) {
        synchronized (items) {
            return items.get(position);
        }
    }

    public void bindItem(int position, FeatureRequestViewHolder holder) {
        FeatureRequest featureRequest = getItem(position);
        holder.setTitle(featureRequest.getTitle());
        holder.setVoteCount(featureRequest.getLikesCount());
        holder.setCommentCount(featureRequest.getCommentsCount());
        holder.setDate(featureRequest.getDate());
        holder.setStatus(featureRequest);
        holder.setVoteState(featureRequest.isLiked());
        holder.bindVoteClick(featureRequest);
    }

    /** Sends the request's vote as it now stands on the row. */
    public void vote(FeatureRequest featureRequest) {
        VoteManager.getInstance().vote(featureRequest, new VoteCallback() {
            @Override
            public void onSuccess(Object response) {
                Logger.debug(TAG, "Vote of " + featureRequest + " sent");
            }

            @Override
            public void onError(Throwable error) {
                Logger.error(TAG, "Couldn't send the vote of " + featureRequest, error);
                // Reverses the local toggle: a row liked with 5 votes whose send failed becomes
                // unliked with 4; an unliked row goes back up by one.
                featureRequest.setLiked(!featureRequest.isLiked());
                featureRequest.setLikesCount(featureRequest.getLikesCount() + (featureRequest.isLiked() ? 1 : -1));
                BackgroundExecutor.runOnMainThread(() -> view.updateFeatureRequest(featureRequest));
            }
        });
    }

    /**
     * Selecting and deselecting both send the vote; vote() sends whatever liked state the row now
     * holds.
     */
    @Override
    public void onItemSelected(FeatureRequest featureRequest) {
        vote(featureRequest);
    }

    @Override
    public void onItemDeselected(FeatureRequest featureRequest) {
        vote(featureRequest);
    }

    @Override
    public void onPageChanged(int position) {
        // With 10 items, position 9 or beyond asks for the next page; loadNextPage drops the call
        // while a fetch is running.
        if (position >= getItemsCount() - 1) {
            loadNextPage();
        }
    }
}
