/*
 * Connects a CommentView to VoteManager when a comment is submitted. The constructor starts
 * caching the user email from ErrorReporter on BackgroundExecutor, and takes VoteManager only when
 * the view's hosting element, cast to Fragment, has a context. Results arrive through onSuccess
 * and onError and are posted to the main thread, where they dismiss progress and then either
 * finish the activity or show an error. User info is read from ErrorReporter off the main thread
 * and written to the view on it.
 */
package app.featurerequest.comment;

import androidx.fragment.app.Fragment;

import model.ElementNames;
import app.executor.BackgroundExecutor;
import config.FeatureRequestConfig;
import app.screenshot.state.ErrorReporter;
import vote.VoteCallback;
import vote.VoteManager;

import org.json.JSONObject;

import ui.base.BasePresenter;

public class AddCommentPresenter extends BasePresenter implements VoteCallback {

    private final CommentView view;
    /**
     * Volatile because cacheUserEmail writes it on a background thread while getUserEmail reads it
     * from the email text watcher.
     */
    private volatile String cachedUserEmail;
    private VoteManager submitter;

    public AddCommentPresenter(CommentView view) {
        super(view);
        BackgroundExecutor.execute(this::cacheUserEmail);
        this.view = (CommentView) viewRef.get();
        if (view.getHostingElement() != null && ((Fragment) view.getHostingElement()).getContext() != null) {
            submitter = VoteManager.getInstance();
        }
    }

    private static boolean isLoggedIn() {
        return FeatureRequestConfig.getInstance().isUserInfoEnabled();
    }

    /**
     * Runs on the background thread through loadUserInfoAsync; only the view update is posted to
     * the main thread, and a null name or email leaves that field untouched.
     */
    private void loadUserInfo() {

        String name = getUserName();
        String email = getUserEmail();

        BackgroundExecutor.runOnMain(() -> setUserInfo(name, email));
    }



    private void setUserInfo(String name, String email) {
        if (view != null) {
            final CommentView v = this.view;
            if (name != null)
                v.setName(name);
            if (email != null)
                v.setEmail(email);
        }
    }

    private void cacheUserEmail() {
        cachedUserEmail = ErrorReporter.getEmail();
    }

    public void submit(ElementNames data) {

        if (view != null) {
            // When user info is enabled, the typed name and email are saved back to ErrorReporter
            // before the request is sent.
            if (isLoggedIn()) {
                ErrorReporter.setName(view.getName());
                ErrorReporter.setEmail(view.getEmail());
            }
            view.showProgress();
        }

        if (submitter != null) {
            submitter.submit(data, AddCommentPresenter.this);
        }
    }

    //Submitted successfully
    public void onSubmitSuccess(JSONObject response) {
        BackgroundExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.dismissProgress();
                    view.finishActivity();
                }
            }
        });
    }

    //Submit error
    @Override
    public void onError(final Throwable error) {
        BackgroundExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.dismissProgress();
                    view.showError();
                }
            }
        });
    }

    public String getUserEmail() {
        // Falls back to a direct ErrorReporter read while the background cache is unfilled or
        // holds null.
        if (cachedUserEmail != null) return cachedUserEmail;
        return  ErrorReporter.getEmail();
    }

    public String getUserName() {
        return ErrorReporter.getName();
    }

    /**
     * Email is mandatory only when the config requires it and user info is enabled.
     */
    public boolean isEmailRequired() {
        return FeatureRequestConfig.getInstance().isEmailRequired() && isLoggedIn();
    }

    /**
     * Called when close button is clicked to discard the user request
     */
    public void onCloseClicked() {
        if (view != null) {
            view.goBack();
        }
    }

    public void loadUserInfoAsync() {
        BackgroundExecutor.execute(this::loadUserInfo);
    }

    public void refreshEmailRequirement() {
        if (view != null) {
            view.setEmailRequired(isEmailRequired());
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes VoteManager reports a JSONObject; any other type throws
        // ClassCastException.
        onSubmitSuccess((JSONObject) response);
    }

    public void onSubmitClicked() {
        if (view != null)
            view.submitComment();
    }


}
