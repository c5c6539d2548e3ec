/*
 * Presents a form for a new feature request with title, description, name and email fields, each
 * paired with a separate underline view that thickens and recolors on focus or error. i4 looks up
 * every view, applies the primary color, builds a NewFeaturePresenter, wires the focus and text
 * listeners, and only at the end stores the presenter in s0. Text watchers on title and email
 * enable or disable the submit button as the input changes, while getTitle and getValidatedEmail
 * validate on demand and paint errors through showFieldError. The back key and the close icon both
 * go through handleBackPressed, which asks for confirmation only when some field holds text.
 */
package feature.request.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.j_2;
import com.instabug.library.view.d_2;

import app.device.info.CrashAttachmentHelper;

import app.platform.KeyboardUtils;
import app.platform.LayoutDirectionUtils;
import app.platform.SimpleTextWatcher;
import app.platform.StringOverrides;
import app.platform.ThemeAttributes;

import config.FeatureRequestConfig;
import dialog.AlertDialogBuilder;
import navigation.BackPressHandler;
import settings.SettingsManager;
import ui.style.TextInputLayoutStyler;
import ui.style.ViewExtensions;

public class NewFeatureFragment extends com.instabug.featuresrequest.ui.custom.i_2 implements NewFeatureView, View.OnClickListener, BackPressHandler {

    /**
     * Root container of the form, which also anchors the success toast and gets inset padding on
     * newer platform versions.
     */
    private RelativeLayout rootLayout;
    private TextInputEditText titleInput;
    private TextInputEditText descriptionInput;
    private TextInputEditText nameInput;
    private TextInputEditText emailInput;

    private TextInputLayout titleLayout;
    private TextInputLayout nameLayout;
    private TextInputLayout descriptionLayout;
    private TextInputLayout emailLayout;

    /**
     * Underlines drawn under each input. The listeners set their height from d_2.a with 2 when
     * focused and 1 otherwise, and set their color from the focus and error state.
     */
    private View titleUnderline;
    private View descriptionUnderline;
    private View nameUnderline;
    private View emailUnderline;

    /**
     * Hint under the email field. It is visible only while the email text is empty, and
     * hideEmailFields hides it with the rest of the email fields.
     */
    private TextView bottomHintView;
    /**
     * Submit action view fetched in i4. setSubmitEnabled keeps its enabled state and text color in
     * step.
     */
    private TextView positiveButton;

    /**
     * Negative-button handler of the discard dialog; it closes the dialog and leaves the form and
     * its text as they are.
     */
    private static void dismissDialog(DialogInterface dialog, int buttonId) {
        dialog.dismiss();
    }

    /**
     * called to update the title underline
     */
    private void updateTitleUnderline(View view, boolean hasFocus) {
        // Focus listener for the title, and a no-op without a context, underline or layout. On
        // focus the underline becomes 2 high and uses the error color when titleLayout.O() is
        // true, otherwise the primary color. On blur it returns to 1 high with the themed
        // underline color, while the layout keeps the primary color.
        if (getContext() != null && titleUnderline != null && titleLayout != null) {

            if (hasFocus) {

                titleUnderline.getLayoutParams().height = d_2.a(getContext(), 2);

                if (titleLayout.O()) {
                    TextInputLayoutStyler.setColor(titleLayout, k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));
                    titleUnderline.setBackgroundColor(k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));
                } else {
                    TextInputLayoutStyler.setColor(titleLayout, SettingsManager.getInstance().getPrimaryColor());
                    titleUnderline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
                }
            } else {
                TextInputLayoutStyler.setColor(titleLayout, SettingsManager.getInstance().getPrimaryColor());
                titleUnderline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                titleUnderline.getLayoutParams().height = d_2.a(getContext(), 1);
            }
            // Only the height field of the existing LayoutParams was changed, and that alone does
            // not relayout the view, so the new height needs this call to show.
            titleUnderline.requestLayout();
        }

    }

    /**
     listener for discarding confirmation dialog
     */

    private static void confirmDiscard(@androidx.annotation.NonNull final FragmentActivity activity, DialogInterface dialog, int buttonId) {
        // Positive-button handler of the discard dialog. It receives the activity captured in
        // showDiscardDialog, closes the dialog and then calls p2().V0() on that activity.
        dialog.dismiss();
        activity.p2().V0();
    }

    /**
     * called to show error underline in red instead of the standard theme color
     */
    private void showFieldError(boolean hasFocus, TextInputLayout textInputLayout, View editTextUnderLine, @Nullable String errorMessage) {
        // Shared error painter for the title and email fields, where hasFocus true means "show the
        // error", not actual focus. The call does nothing without a context, layout or underline.
        if (getContext() == null || textInputLayout == null || editTextUnderLine == null) {
            return;
        }
        if (hasFocus) {
            // Error mode shows errorMessage on the layout and gives both the layout and the
            // underline the error color.
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(errorMessage);

            TextInputLayoutStyler.setColor(textInputLayout, k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));

            editTextUnderLine.setBackgroundColor(k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));

        } else {
            // Clearing mode removes the error text and restores the primary color on the layout.
            TextInputLayoutStyler.setColor(textInputLayout, SettingsManager.getInstance().getPrimaryColor());
            textInputLayout.setError(null);

            // The underline stays in the primary color only while its field still has focus;
            // otherwise it drops to the themed default, matching what the focus listeners would
            // show.
            if (textInputLayout.getEditText() != null && textInputLayout.getEditText().isFocused()) {
                editTextUnderLine.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
            } else {
                editTextUnderLine.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            }

            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * update the description underline and the description layout colour
     */

    private void updateDescriptionUnderline(View view, boolean hasFocus) {
        // Focus listener for the description with the same height and color rules as the title.
        // Here only descriptionUnderline must be present, and the error color is used only when
        // descriptionLayout exists and its O() is true.
        if (getContext() != null && descriptionUnderline != null) {

            if (hasFocus) {
                descriptionUnderline.getLayoutParams().height = d_2.a(getContext(), 2);

                if (descriptionLayout != null && descriptionLayout.O()) {
                    TextInputLayoutStyler.setColor(descriptionLayout, k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));
                    descriptionUnderline.setBackgroundColor(k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));
                } else {
                    TextInputLayoutStyler.setColor(descriptionLayout, SettingsManager.getInstance().getPrimaryColor());
                    descriptionUnderline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
                }
            } else {
                TextInputLayoutStyler.setColor(descriptionLayout, SettingsManager.getInstance().getPrimaryColor());
                descriptionUnderline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                descriptionUnderline.getLayoutParams().height = d_2.a(getContext(), 1);
            }

            descriptionUnderline.requestLayout();
        }
    }

    //called to update the email underline

    private void updateEmailUnderline(View view, boolean hasFocus) {
        // Focus listener for the email with the title's rules. On focus it also turns the layout's
        // error display on or off to match the color chosen.
        if (getContext() != null && emailUnderline != null) {
            if (hasFocus) {
                emailUnderline.getLayoutParams().height = d_2.a(getContext(), 2);

                if (emailLayout != null && emailLayout.O()) {
                    emailLayout.setErrorEnabled(true);
                    TextInputLayoutStyler.setColor(emailLayout, k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));
                    emailUnderline.setBackgroundColor(k4.a_2.c(getContext(), R.color.ib_fr_add_comment_error));
                } else {
                    if (emailLayout != null)
                        emailLayout.setErrorEnabled(false);
                    TextInputLayoutStyler.setColor(emailLayout, SettingsManager.getInstance().getPrimaryColor());
                    emailUnderline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
                }
            } else {
                TextInputLayoutStyler.setColor(emailLayout, SettingsManager.getInstance().getPrimaryColor());
                emailUnderline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                emailUnderline.getLayoutParams().height = d_2.a(getContext(), 1);
            }

            emailUnderline.requestLayout();
        }
    }

    private void setupListeners() {
        // The inputs are copied into locals so the anonymous watchers below capture them; the
        // email watcher reads the title through finalTitle.
        TextInputEditText localTitleInput = titleInput;
        TextInputEditText localEmailInput = emailInput;
        if (localTitleInput != null) {
            localTitleInput.setOnFocusChangeListener(this::updateTitleUnderline);
            localTitleInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);

                    if (localTitleInput != null) {
                        Editable text = localTitleInput.getText();

                        // Every title edit revalidates. Text that trims to empty, such as three
                        // spaces, shows the required error and disables submit.
                        if (text != null && localTitleInput.getText().toString().trim().isEmpty()) {

                            //raise an error if the title is empty
                            showFieldError(true, titleLayout, titleUnderline, G(R.string.feature_requests_new_err_msg_required));
                            //disable the submit button
                            setSubmitEnabled(false);
                        } else {
                            //don't rise the error if filled
                            showFieldError(false, titleLayout, titleUnderline, G(R.string.feature_requests_new_err_msg_required));

                            //if email is required and user info is enabled
                            if (FeatureRequestConfig.getInstance().isEmailRequired() && FeatureRequestConfig.getInstance().isUserInfoEnabled()) {
                                if (localEmailInput != null) {
                                    // check if the email is valid in case that flag is enabled
                                    setSubmitEnabled(localEmailInput.getText() != null && !localEmailInput.getText().toString().trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(localEmailInput.getText().toString()).matches());
                                }
                            } else {
                                setSubmitEnabled(true);
                            }
                        }
                    }
                    titleInput = localTitleInput;
                }
            });
        }
        if (descriptionInput != null) {
            descriptionInput.setOnFocusChangeListener(this::updateDescriptionUnderline);
        }

        if (nameInput != null) {
            // The name field is never validated, so its focus styling only switches between the
            // primary color at height 2 and the themed color at height 1.
            nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (getContext() != null && nameUnderline != null) {
                        if (hasFocus) {
                            nameUnderline.getLayoutParams().height = d_2.a(getContext(), 2);
                            nameUnderline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
                        } else {
                            nameUnderline.getLayoutParams().height = d_2.a(getContext(), 1);
                            nameUnderline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
                        }

                        nameUnderline.requestLayout();
                    }
                }
            });
        }
        TextInputEditText finalTitle = localTitleInput;
        if (localEmailInput != null) {
            localEmailInput.setOnFocusChangeListener(this::updateEmailUnderline);
            localEmailInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Email edits are ignored until i4 has stored the presenter in s0.
                    if (s0 == null) {
                        return;
                    }
                    // This check runs only when email is required, and it skips text equal to the
                    // presenter's saved email, such as the value filled in by setEmail. A valid
                    // email enables submit only if the title is non-blank. An invalid one disables
                    // submit, and through getValidatedEmail it also shows the error and moves
                    // focus to the email field.
                    if (FeatureRequestConfig.getInstance().isEmailRequired()) {
                        if (!editable.toString().equals(((NewFeaturePresenter) s0).getEmail())) {
                            if (getValidatedEmail() != null) {
                                if (finalTitle != null) {
                                    Editable text = finalTitle.getText();
                                    if (text != null && !finalTitle.getText().toString().trim().isEmpty()) {
                                        setSubmitEnabled(true);
                                    }
                                }
                            } else {
                                setSubmitEnabled(false);
                            }
                        }
                    }
                    if (bottomHintView != null) {
                        // The bottom hint is shown only while the email text is empty.
                        if (!TextUtils.isEmpty(editable.toString())) {
                            bottomHintView.setVisibility(View.GONE);
                        } else {
                            bottomHintView.setVisibility(View.VISIBLE);
                        }
                    }
                    emailInput = localEmailInput;
                }
            });
        }
    }

    /**
     * Enabled means white text and disabled means dark gray. isEnable is unboxed, so it must not
     * be null. Before i4 assigns positiveButton the call does nothing.
     */
    private void setSubmitEnabled(Boolean isEnable) {
        if (positiveButton != null) {
            if (isEnable) {
                positiveButton.setEnabled(true);
                positiveButton.setTextColor(O1().getColor(android.R.color.white));
            } else {
                positiveButton.setEnabled(false);
                positiveButton.setTextColor(O1().getColor(android.R.color.darker_gray));
            }
        }
    }

    private void scheduleToast() {
        // The toast is queued through v0.post instead of being built right away, and it is skipped
        // when v0 is null.
        if (v0 == null) {
            return;
        }
        v0.post(this::showSuccessToast);

    }

    private boolean hasUnsavedInput() {
        // This reports false when any of the four inputs is missing, so back navigation then goes
        // ahead without the dialog.
        if (titleInput == null || descriptionInput == null || nameInput == null || emailInput == null) {
            return false;
        }

        // True when any field holds at least one character. Whitespace counts here, unlike the
        // title check, so a title of one space still triggers the discard dialog.
        return (titleInput.getText() != null && !titleInput.getText().toString().isEmpty())
                || (descriptionInput.getText() != null && !descriptionInput.getText().toString().isEmpty())
                || (nameInput.getText() != null && !nameInput.getText().toString().isEmpty())
                || (emailInput.getText() != null && !emailInput.getText().toString().isEmpty());
    }

    private void showSuccessToast() {
        if (getContext() != null) {
            // The string override for the add-feature toast is used when it resolves, and the
            // default resource string is used when it returns null.
            String text = StringOverrides.resolve(CrashAttachmentHelper.StringKey.FEATURES_REQUEST_ADD_FEATURE_TOAST, G(R.string.feature_requests_new_toast_message));

            j_2 toast = j_2.g(rootLayout, text == null ? G(R.string.feature_requests_new_toast_message) : text, 0);

            toast.w(Color.WHITE);

            // The close icon is placed through f for right-to-left layouts and through l
            // otherwise.
            if (LayoutDirectionUtils.isRtl(getContext())) {
                toast.f(R.drawable.ibg_core_ic_close, 24);
            } else {
                toast.l(R.drawable.ibg_core_ic_close, 24);
            }

            toast.A(3000);

            View snackbarView = toast.t();
            snackbarView.setBackgroundColor(O1().getColor(R.color.ib_fr_new_feature_toast_bg));

            TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
            // toast.B() runs only when the snackbar text view is found and recolored white.
            if (snackbarText != null) {
                snackbarText.setTextColor(Color.WHITE);
                toast.B();
            }
        }
    }

    @Override
    public void navigateBack() {
        // These host calls do nothing when o0() is null. Otherwise they cast it to
        // FeaturesRequestActivity, so the fragment must be hosted by that activity.
        if (o0() != null)
            ((FeaturesRequestActivity) o0()).e();
    }

    @Override
    public String getEmail() {
        // Returns the raw email text, or an empty string when the view or text is missing. It does
        // no validation, unlike getValidatedEmail.
        return (emailInput != null && emailInput.getText() != null) ? emailInput.getText().toString() : "";
    }

    @Override
    public void navigateToList() {
        if (o0() != null)
            ((FeaturesRequestActivity) o0()).c();
    }

    @Override
    public String getValidatedEmail() {
        // Null is returned when any email view is missing, and callers treat that the same as an
        // invalid email.
        if (emailInput == null || emailLayout == null || emailUnderline == null) {
            return null;
        }
        // The match runs on the untrimmed text, so leading or trailing spaces make an otherwise
        // valid email fail. A failure paints the error, moves focus to the email field and returns
        // null.
        if (emailInput.getText() == null || emailInput.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
            showFieldError(true, emailLayout, emailUnderline, G(R.string.feature_request_str_add_comment_valid_email));

            emailInput.requestFocus();

            return null;
        } else {
            emailInput.setError(null);
            showFieldError(false, emailLayout, emailUnderline, null);
            return emailInput.getText().toString();
        }
    }

    @Override
    public String getDescription() {
        // The description is optional. Missing views or text give an empty string, never null.
        if (descriptionInput == null) return "";
        if (descriptionInput.getText() == null) {
            return "";
        } else return descriptionInput.getText().toString();
    }

    @Override
    public void T2() {
        super.T2();

        // After super.T2(), the soft keyboard is hidden when o0() is non-null.
        if (o0() != null) {
            KeyboardUtils.hide(o0());
        }
    }

    @Override
    public String getTitle() {
        // Validates on read. Null means the views are missing or the title is blank. In the blank
        // case the required error is shown and focus moves to the title, so every call can repaint
        // the error.
        if (titleInput == null || titleUnderline == null) {
            return null;
        }
        if (titleInput.getText() == null || titleInput.getText().toString().trim().isEmpty()) {
            showFieldError(true, titleLayout, titleUnderline, G(R.string.feature_requests_new_err_msg_required));

            titleInput.requestFocus();
            return null;
        } else {
            showFieldError(false, titleLayout, titleUnderline, null);
            return titleInput.getText().toString();
        }
    }

    @Override
    protected void Z() {
        // Registers the submit action with the same string resource that i4 later passes to n4 to
        // fetch positiveButton. Its callback calls the presenter's onSubmit only once s0 is set.
        w0.add(new com.instabug.featuresrequest.ui.custom.m_2(R.drawable.ibg_fr_shape_add_feat_button, R.string.feature_requests_new_positive_button, new com.instabug.featuresrequest.ui.custom.m_2.a_2() {
            @Override
            public void a() {
                if (s0 != null) {
                    ((NewFeaturePresenter) s0).onSubmit();
                }
            }
        }, com.instabug.featuresrequest.ui.custom.m_2.b_2.TEXT));

    }

    @Override
    public void setEmail(String email) {
        if (emailInput != null) {
            emailInput.setText(email);
        }
    }

    @Override
    protected int c4() {
        return R.layout.ib_fr_new_feature_fragment;
    }

    @Override
    protected String d4() {
        return G(R.string.feature_requests_new_appbar_title);
    }

    @Override
    protected com.instabug.featuresrequest.ui.custom.m_2 e4() {
        // The close icon runs the same unsaved-input check as the back key.
        return new com.instabug.featuresrequest.ui.custom.m_2(R.drawable.ibg_core_ic_close, R.string.close, new com.instabug.featuresrequest.ui.custom.m_2.a_2() {
            @Override
            public void a() {
                handleBackPressed();
            }
        }, com.instabug.featuresrequest.ui.custom.m_2.b_2.ICON);
    }

    @Override
    public void hideNameFields() {
        if (nameLayout != null) {
            nameLayout.setVisibility(View.GONE);
        }

        if (nameUnderline != null) {
            nameUnderline.setVisibility(View.GONE);
        }

    }

    @Override
    public void setName(String name) {
        if (nameInput != null) {
            nameInput.setText(name);
        }
    }

    @Override
    protected void i4(View view, Bundle savedInstanceState) {
        rootLayout = view.findViewById(R.id.relativeLayout_new_feature);

        // Inset padding is applied only on platform versions newer than UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && rootLayout != null) {
            ViewExtensions.applyInsetsPadding(rootLayout, true, false, true, true);
        }
        titleLayout = view.findViewById(R.id.input_layout_title);
        // The trailing asterisk marks a required field. Email gets the same mark here, and
        // updateEmailRequirement below later sets it to match the config.
        if (titleLayout != null) titleLayout.setHint(G(R.string.feature_requests_new_title) + "*");

        descriptionLayout = view.findViewById(R.id.input_layout_description);

        nameLayout = view.findViewById(R.id.name_text_input_layout);

        emailLayout = view.findViewById(R.id.email_text_input_layout);
        if (emailLayout != null) emailLayout.setHint(G(R.string.ib_email_label) + "*");

        titleInput = view.findViewById(R.id.input_title);
        descriptionInput = view.findViewById(R.id.input_description);
        nameInput = view.findViewById(R.id.input_name);
        emailInput = view.findViewById(R.id.input_email);


        titleUnderline = view.findViewById(R.id.title_underline);
        descriptionUnderline = view.findViewById(R.id.description_underline);
        nameUnderline = view.findViewById(R.id.name_underline);
        emailUnderline = view.findViewById(R.id.email_underline);

        bottomHintView = view.findViewById(R.id.txtBottomHint);

        // Each layout starts in the primary color before any focus listener runs.
        TextInputLayoutStyler.setColor(titleLayout, SettingsManager.getInstance().getPrimaryColor());
        TextInputLayoutStyler.setColor(descriptionLayout, SettingsManager.getInstance().getPrimaryColor());
        TextInputLayoutStyler.setColor(nameLayout, SettingsManager.getInstance().getPrimaryColor());
        TextInputLayoutStyler.setColor(emailLayout, SettingsManager.getInstance().getPrimaryColor());

        // The presenter is built only after every view is looked up, because its constructor may
        // hide the email and name fields through this view right away.
        NewFeaturePresenter presenter = new NewFeaturePresenter(this);

        setupListeners();
        // The success toast is scheduled only on a fresh start, not when the fragment is restored
        // with saved state.
        if (savedInstanceState == null) {
            scheduleToast();
        }

        // Submit starts disabled, and only the title or email watcher enables it.
        positiveButton = (TextView) n4(R.string.feature_requests_new_positive_button);

        setSubmitEnabled(false);


        presenter.updateEmailRequirement();
        // The presenter is stored in s0 last; until then the email watcher and the submit callback
        // do nothing.
        s0 = presenter;
    }

    @Override
    public String getName() {
        // Returns the raw name text, or an empty string when the view or text is missing.
        return (nameInput != null && nameInput.getText() != null) ? nameInput.getText().toString() : "";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void hideProgress() {
        if (o0() != null)
            ((FeaturesRequestActivity) o0()).a();
    }

    @Override
    public void showErrorText(int resId) {

    }

    public void showDiscardDialog() {
        // Yes closes the dialog and runs confirmDiscard with the captured activity, and No only
        // closes it. Without an activity no dialog is shown.
        FragmentActivity activity = o0();

        if (activity != null) {
            new AlertDialogBuilder(activity).setMessage(G(R.string.feature_request_close_dialog_message)).setPositiveButton(G(R.string.instabug_alert_dialog_yes), (dialog, which) -> NewFeatureFragment.confirmDiscard(activity, dialog, which)).setNegativeButton(G(R.string.instabug_alert_dialog_no), (dialog, which) -> NewFeatureFragment.dismissDialog(dialog, which)).show();
        }
    }

    public boolean handleBackPressed() {
        // Returns true when the discard dialog is shown, which consumes the back press, and false
        // to let the caller handle back normally.
        if (hasUnsavedInput()) {
            showDiscardDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    @Override
    public void hideEmailFields() {
        // Hides the bottom hint along with the email layout and underline, since the hint belongs
        // to the email field.
        if (emailLayout != null) {
            emailLayout.setVisibility(View.GONE);
        }
        if (bottomHintView != null) {
            bottomHintView.setVisibility(View.GONE);
        }

        if (emailUnderline != null) {
            emailUnderline.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmailRequired(boolean is_required) {
        // Only the hint changes here. Whether submit needs an email is decided by the config
        // checks in the watchers and the presenter.
        if (emailLayout != null) {
            if (is_required) {
                emailLayout.setHint(G(R.string.ib_email_label) + "*");
            } else {
                emailLayout.setHint(G(R.string.ib_email_label));
            }
        }

    }
}
