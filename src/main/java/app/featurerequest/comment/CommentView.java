/*
 * Calls the presenter makes on the add-comment screen: filling and reading name and email, the
 * email hint, progress, error, leaving, and starting submission.
 */
package app.featurerequest.comment;

import ui.base.ViewHost;

/**
 * Contract between the view and the presenter
 */
public interface CommentView extends ViewHost {
    void setEmail(String email);

    void setName(String name);

    void setEmailRequired(boolean required);

    void showProgress();

    void dismissProgress();

    void showError();

    void goBack();

    void finishActivity();

    String getName();

    String getEmail();

    void submitComment();
}
