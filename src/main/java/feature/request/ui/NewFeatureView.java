package feature.request.ui;

import ui.base.ViewHost;

/**
 * Form contract driven by NewFeaturePresenter. getTitle and getValidatedEmail return null for
 * invalid input, and the presenter treats null as "stop the submission".
 */
interface NewFeatureView extends ViewHost {
    /**
     * Called to navigate back
     */
    void navigateBack();

    /**
     * Called to get the email
     */
    String getEmail();

    /**
     * Called to navigate to list of feates
     */
    void navigateToList();

    /**
     * Called to get email
     */
    String getValidatedEmail();

    /**
     * Called to get description
     */
    String getDescription();

    /**
     * Called to get the title
     */
    String getTitle();


    /**
     * Called to set the email
     */
    void setEmail(String email);

    /**
     * Hides the user name input field
     */
    void hideNameFields();

    /**
     * Switches the email hint between required, with a trailing asterisk, and optional.
     */
    void setEmailRequired(boolean is_required);

    /**
     * Called to set the name
     */
    void setName(String name);

    /**
     * Called to get the name
     */
    String getName();


    /**
     * Hide the progress bar
     */
    void hideProgress();

    /**
     * Called to show error text
     */
    void showErrorText(int message_id);

    /**
     * Hides the user email input field
     */
    void hideEmailFields();
}
