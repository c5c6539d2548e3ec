/*
 * Drives the new-feature form: it reads field values from the NewFeatureView, decides when the
 * email must be validated, and sends the request through FeatureRequestSender. The constructor
 * either loads the saved email and name on a background thread and applies them on the main
 * thread, or hides the email and name fields when user info is off. On submit the title is
 * validated first and the email only when needed. Sending saves the user fields, moves the view to
 * the list and reports success or failure back on the main thread.
 */
package feature.request.ui;

import com.instabug.featuresrequest.R;

import app.device.info.AppContextHolder;
import app.executor.BackgroundExecutor;
import app.platform.Logger;
import app.screenshot.state.ErrorReporter;
import instabug.async.HttpRequest;
import config.FeatureRequestConfig;
import featurevote.FeatureRequestSender;
import models.FeatureRequest;
import ui.base.BasePresenter;
import ui.base.PresenterProvider;
import user.UserManager;

public class NewFeaturePresenter extends BasePresenter implements PresenterProvider {

    /**
     * Taken from viewRef once in the constructor, and every use checks it for null.
     */
    private NewFeatureView viewHost;
    /**
     * Written on the background thread by loadSavedInfo and read on the main thread through
     * getEmail; volatile makes the write visible there. It stays null until that load has run.
     */
    private volatile String savedEmail = null;
    private final FeatureRequestConfig featureFlags;

    public NewFeaturePresenter(NewFeatureView view) {
        super(view);

        featureFlags = FeatureRequestConfig.getInstance();

        if (viewRef != null) {
            viewHost = (NewFeatureView) viewRef.get();
        }

        // With user info on, the saved values load asynchronously; with it off, the email and name
        // fields are hidden at once.
        if (featureFlags.isUserInfoEnabled()) {
            loadUserDataAsync();
        } else {
            hideOptionalFields();
        }
    }

    private String getUserEmail() {
        return featureFlags.isUserInfoEnabled() ? UserManager.getEmail() : "";
    }

    private String getUserName() {
        return featureFlags.isUserInfoEnabled() ? UserManager.getName() : "";
    }

    private boolean isEmailProvided() {
        // True when config requires an email or the field is non-empty. For example, an optional
        // email left blank gives false, so onSubmit sends without validating.
        return featureFlags.isEmailRequired() || (viewHost != null && !viewHost.getEmail().isEmpty());
    }

    private void loadSavedInfo() {
        // Runs on the background thread. Both values are read there, and only the view update is
        // posted to the main thread. The name comes from getUserUuid, which returns the saved
        // name.
        String email = ErrorReporter.getSavedEmail();
        savedEmail = email;

        String name = getUserUuid();

        BackgroundExecutor.runOnMainThread(() -> showUserInfo(email, name));
    }

    private void sendFeatureRequest() {
        if (viewHost == null) {
            return;
        }

        if (featureFlags.isUserInfoEnabled()) {
            // The typed email and name are persisted, so loadSavedInfo can fill them in on the
            // next form.
            ErrorReporter.saveEmail(viewHost.getEmail());
            ErrorReporter.saveName(viewHost.getName());
        }

        // The view moves to the list before the send starts, and the outcome arrives later through
        // the callback.
        viewHost.navigateToList();

        // Name and email come from UserManager rather than the form fields, and both are empty
        // when user info is off. getTitle is called again here, with an empty string used if it
        // returns null.
        FeatureRequest featureRequest = new FeatureRequest(getUserName(), getUserEmail(), ErrorReporter.getUuid());
        featureRequest.setTitle(viewHost.getTitle() != null ? viewHost.getTitle() : "");
        featureRequest.setDescription(viewHost.getDescription());

        // The request is sent only when an application context is available.
        if (AppContextHolder.getContext() != null) {
            FeatureRequestSender.getInstance().send(featureRequest, new HttpRequest.RequestCallback() {
                @Override
                public void onFailed(Object error) {
                    // The sender's callbacks pass view work to the main thread through
                    // runOnMainThread. Offline and failure both end in showFailure, which hides
                    // progress and shows the error text.
                    onFailure((Throwable) error);
                }

                @Override
                public void onSucceeded(Object response) {
                    onSuccess((Boolean) response);
                }

                @Override
                public void onOffline() {
                    Logger.warn("IBG-FR", "Something went wrong while sending featureRequest: " + featureRequest + " Device is offline");
                    postFailure();
                }

                public void onSuccess(Boolean result) {
                    Logger.debug("IBG-FR", "featureRequest synced successfully");
                    BackgroundExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHost == null) {
                                return;
                            }

                            viewHost.hideProgress();
                            viewHost.navigateBack();
                        }
                    });
                }

                public void onFailure(Throwable error) {
                    Logger.error("IBG-FR", "Something went wrong while sending featureRequest: " + featureRequest, error);
                    postFailure();
                }

                private void postFailure() {
                    BackgroundExecutor.runOnMainThread(this::showFailure);
                }

                private void showFailure() {
                    if (viewHost == null) {
                        return;
                    }
                    viewHost.hideProgress();
                    viewHost.showErrorText(R.string.feature_request_str_add_comment_error);
                }

            });
        }

    }

    /// update UI with saved user data asynchronously
    private void loadUserDataAsync() {
        BackgroundExecutor.runInBackground(this::loadSavedInfo);
    }

    /**
     * Displays saved user info in UI if available
     */
    private void showUserInfo(String email, String name) {
        if (viewHost == null) {
            return;
        }

        if (email != null)
            viewHost.setEmail(email);

        if (name != null)
            viewHost.setName(name);
    }

    /**
     * hide optional fields when feature flag is disabled
     */
    private void hideOptionalFields() {
        if (viewHost == null) {
            return;
        }
        viewHost.hideEmailFields();
        viewHost.hideNameFields();
    }

    public String getEmail() {
        // Prefers the value cached by loadSavedInfo and reads the stored email when that load has
        // not run yet.
        return savedEmail != null ? savedEmail : ErrorReporter.getSavedEmail();

    }

    public String getUserUuid() {
        return ErrorReporter.getSavedName();

    }

    public void updateEmailRequirement() {
        // Called from the fragment's i4 to bring the email hint in line with the config.
        if (viewHost != null) {
            viewHost.setEmailRequired(FeatureRequestConfig.getInstance().isEmailRequired());
        }
    }

    public void onSubmit() {
        if (viewHost == null) {
            return;
        }

        // A null title means getTitle has already shown the required error, so nothing is sent.
        String title = viewHost.getTitle();

        if (title == null) {
            return;
        }

        // The email is validated only when user info is on and an email is required or typed. For
        // example, with user info on, email optional and the field holding "abc",
        // getValidatedEmail shows the error and the request is not sent.
        if (!featureFlags.isUserInfoEnabled() || !isEmailProvided()) {
            sendFeatureRequest();
            return;
        }

        if (viewHost.getValidatedEmail() == null) {
            return;
        }

        sendFeatureRequest();
    }
}
