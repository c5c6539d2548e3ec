/*
 * Collects a comment, plus an optional name and email, for the feature whose id arrives in the
 * fragment's arguments, and passes it to an AddCommentPresenter that treats this fragment as its
 * CommentView. The view-setup override finds the layouts, edit texts and underline views, gives
 * them the primary color, and installs focus and text listeners. It then either asks the presenter
 * to load user info or hides the name and email fields. The listeners keep underline colors, error
 * states and the Post button's enabled state in step with the text. submitComment validates again
 * before building an ElementNames record for the presenter, which reports back through the
 * CommentView methods.
 */
package app.featurerequest.comment;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.i_2;
import com.instabug.featuresrequest.ui.custom.m_2;
import com.instabug.library.view.d_2;

import compat.ColorCompat;
import model.ElementNames;
import featureflags.FeatureFlags;
import platform.KeyboardUtils;
import platform.MetadataHandler;
import app.platform.ThemeAttributes;
import settings.SettingsManager;
import style.InputLayoutStyles;
import ui.style.ViewExtensions;

public class AddCommentFragment
        extends i_2
        implements CommentView {

    /**
     * Bundle key shared by newInstance, which writes the id, and v2, which reads it back into
     * featureId.
     */
    private static final String FEATURE_ID_ARG = "featureId";
    private TextInputLayout emailLayout;
    private TextInputEditText emailEdit;
    /**
     * Built on the first showProgress call that has a non-null o0(), then reused by later calls
     * instead of building a new dialog each time.
     */
    private com.instabug.library.view.a_2 progressDialog;
    private TextView emailDisclaimer;
    private TextInputEditText commentEdit;
    private TextInputLayout commentLayout;
    private TextInputEditText nameEdit;
    private TextView postButton;
    private View commentUnderline;
    private View emailUnderline;
    private View nameUnderline;
    private TextInputLayout nameLayout;
    private AddCommentPresenter presenter;
    /**
     * Stays at its default 0 when n1() yields null in v2.
     */
    private long featureId;

    /**
     * Updates whether textInputLayout box and view underline are focused
     *
     * @param hasFocus true if the view is focused. False, otherwise
     */
    private void updateCommentUnderline(View view, boolean hasFocus) {
        // Works on local copies of the underline and layout, and returns without changes when
        // there is no context or no underline view.
        View underline = commentUnderline;
        TextInputLayout safeLayout = commentLayout;
        if (getContext() == null || underline == null) {
            return;
        }
        // Focus makes the underline taller and picks the error color when safeLayout.O() returns
        // true, otherwise the SettingsManager primary color. Losing focus restores the theme's
        // underline color attribute and the shorter height.
        if (hasFocus) {
            // we update to 2dp of display for the focus
            underline.getLayoutParams().height = d_2.a(getContext(), 2f);
            if (safeLayout != null && safeLayout.O()) {
                InputLayoutStyles.setBoxColor(safeLayout, ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                underline.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            } else {
                InputLayoutStyles.setBoxColor(safeLayout, SettingsManager.getInstance().getPrimaryColor());
                underline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
            }
        } else {
            // reset
            InputLayoutStyles.setBoxColor(safeLayout, SettingsManager.getInstance().getPrimaryColor());
            underline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            underline.getLayoutParams().height = d_2.a(getContext(), 1f);
        }
        // Only the LayoutParams height field was changed in place, so requestLayout is what makes
        // the new height take effect.
        underline.requestLayout();
        commentUnderline = underline;
        commentLayout = safeLayout;
    }

    /**
     * Used by validateComment, validateEmail and the comment text watcher. With hasError the
     * layout shows the message, and both box and underline take the error color. Otherwise the
     * error is cleared, and the underline gets the primary color only while the layout's edit text
     * is focused, else the theme underline color. The method returns early without a context or
     * layout; underline is dereferenced without a check, so it must be non-null.
     */
    private void setFieldError(boolean hasError, TextInputLayout textInputLayout, View underline, String error) {
        if (getContext() == null || textInputLayout == null) {
            return;
        }
        if (hasError) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(error);
            InputLayoutStyles.setBoxColor(textInputLayout, ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            underline.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
        } else {
            InputLayoutStyles.setBoxColor(textInputLayout, SettingsManager.getInstance().getPrimaryColor());
            textInputLayout.setError(null);
            if (textInputLayout.getEditText() != null && textInputLayout.getEditText().isFocused()) {
                underline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
            } else {
                underline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            }
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Updates whether nameView underline is focused
     *
     * @param hasFocus true if the view is focused. False, otherwise
     */
    private void updateNameUnderline(View view, boolean hasFocus) {
        // Same focus styling as the comment underline but with no error state, since the name
        // field is not validated anywhere in this class.
        View underline = nameUnderline;
        if (getContext() == null || underline == null) {
            return;
        }

        if (hasFocus) {
            // we update to 2dp of display for the focus
            underline.getLayoutParams().height = d_2.a(getContext(), 2f);
            underline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
        } else {
            // reset
            underline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            underline.getLayoutParams().height = d_2.a(getContext(), 1f);
        }
        underline.requestLayout();
        nameUnderline = underline;
    }

    /**
     * Updates whether emailView underline is focused
     *
     * @param hasFocus true if the view is focused. False, otherwise
     */
    private void updateEmailUnderline(View view, boolean hasFocus) {
        View underline = emailUnderline;
        if (getContext() == null || underline == null || emailLayout == null || nameLayout == null) {
            return;
        }
        // Focus applies the same height change as the other underlines; the unfocused branch
        // resets the box to the primary color whatever the error state.
        if (hasFocus) {
            // we update to 2dp of display for the focus
            underline.getLayoutParams().height = d_2.a(getContext(), 2f);
            // The email layout's error flag follows emailLayout.O() while the email field is
            // focused.
            if (emailLayout.O()) {
                emailLayout.setErrorEnabled(true);
                InputLayoutStyles.setBoxColor(emailLayout, ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
                underline.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            } else {
                emailLayout.setErrorEnabled(false);
                InputLayoutStyles.setBoxColor(emailLayout, SettingsManager.getInstance().getPrimaryColor());
                underline.setBackgroundColor(SettingsManager.getInstance().getPrimaryColor());
            }
        } else {
            // reset
            InputLayoutStyles.setBoxColor(emailLayout, SettingsManager.getInstance().getPrimaryColor());
            underline.setBackgroundColor(ThemeAttributes.resolveColor(getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color));
            underline.getLayoutParams().height = d_2.a(getContext(), 1f);
        }
        underline.requestLayout();
        emailUnderline = underline;
    }

    /**
     * Returns false without touching the UI when the context, comment field or underline is
     * missing, which also makes submitComment stop. Only a zero-length string fails this check:
     * text made only of spaces passes here, while the comment text watcher trims before testing. A
     * null Editable skips the check and counts as valid.
     */
    private boolean validateComment() {
        View underlineComment = commentUnderline;
        if (getContext() == null || commentEdit == null
                || underlineComment == null) {
            return false;
        }

        if (commentEdit.getText() != null && TextUtils.isEmpty(commentEdit.getText().toString())) {
            // Marks the error, then moves focus to the comment layout so the message is in view.
            setFieldError(true, commentLayout, underlineComment, G(R.string.feature_request_str_add_comment_comment_empty));
            if (commentLayout != null) {
                commentLayout.requestFocus();
            }
            underlineComment.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.ib_fr_add_comment_error));
            return false;
        }
        setFieldError(false, commentLayout, underlineComment, null);
        commentUnderline = underlineComment;
        return true;
    }

    /**
     * Checks if the email field is valid
     *
     * @return true if the email is not empty and well formed, false otherwise
     */
    private boolean validateEmail() {
        // A missing layout, underline, field or Editable counts as invalid, so submitComment stops
        // when an email is required.
        if (emailLayout == null || emailUnderline == null || emailEdit == null
                || emailEdit.getText() == null) {
            return false;
        }

        // Fails on empty text or on text that Patterns.EMAIL_ADDRESS does not fully match; that
        // pattern needs a dotted domain after the at sign, so a bare host name fails. A failure
        // also moves focus to the email field.
        if (TextUtils.isEmpty(emailEdit.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches()) {
            setFieldError(true, emailLayout, emailUnderline, G(R.string.feature_request_str_add_comment_valid_email));
            emailEdit.requestFocus();
            return false;
        }
        setFieldError(false, emailLayout, emailUnderline, null);
        return true;
    }

    /**
     * Stores the feature id in a new Bundle under FEATURE_ID_ARG and passes it to E3; v2 reads it
     * back with the same key.
     */
    public static AddCommentFragment newInstance(long featureId) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putLong(FEATURE_ID_ARG, featureId);
        fragment.E3(args);
        return fragment;
    }

    @Override
    public void v2(Bundle savedInstanceState) {
        super.v2(savedInstanceState);
        // i4, the text watchers and both toolbar actions dereference presenter, so they assume
        // this has already run.
        presenter = new AddCommentPresenter(this);

        if (n1() != null) {
            featureId = n1().getLong(FEATURE_ID_ARG);
        }
    }

    @Override
    public void setEmail(String email) {
        // setText fires the email text watcher, so a prefilled email also updates the disclaimer
        // and, if an email is required, the Post button.
        if (emailEdit != null) emailEdit.setText(email);
    }

    @Override
    public String getEmail() {
        // Falls back to an empty string when the field is unbound or has no text, so the
        // presenter's submit never passes null on to ErrorReporter.
        return (emailEdit != null && emailEdit.getText() != null)
                ? emailEdit.getText().toString()
                : "";
    }

    @Override
    public void setName(String name) {
        if (nameEdit != null) nameEdit.setText(name);
    }

    @Override
    public String getName() {
        return (nameEdit != null && nameEdit.getText() != null)
                ? nameEdit.getText().toString()
                : "";
    }

    @Override
    public void setEmailRequired(boolean emailRequired) {
        if (emailLayout == null) return;
        // The trailing asterisk marks a mandatory field; i4 uses the same convention for the
        // comment hint.
        if (emailRequired) {
            emailLayout.setHint(G(R.string.ib_email_label) + "*");
        } else {
            emailLayout.setHint(G(R.string.ib_email_label));
        }
    }

    @Override
    protected int c4() {
        return R.layout.ib_fr_add_comment_fragment;
    }

    @Override
    protected String d4() {
        return G(R.string.feature_request_comments);
    }

    @Override
    protected m_2 e4() {
        // Close icon action; a click goes to presenter.onCloseClicked, which calls goBack on this
        // view.
        return new m_2(R.drawable.ibg_core_ic_close,
                R.string.close,
                new m_2.a_2() {
                    @Override
                    public void a() {
                        AddCommentFragment.this.presenter.onCloseClicked();
                    }
                },
                m_2.b_2.ICON);
    }

    /**
     * Called when FeatureFlags reports no login; each view is null-checked on its own, so a
     * missing one does not stop the others from hiding.
     */
    private void hideEmailFields() {
        if (emailLayout != null)
            emailLayout.setVisibility(View.GONE);

        if (emailUnderline != null)
            emailUnderline.setVisibility(View.GONE);

        if (emailDisclaimer != null) {
            emailDisclaimer.setVisibility(View.GONE);
        }
    }

    private void hideNameField() {
        if (nameLayout != null)
            nameLayout.setVisibility(View.GONE);

        if (nameUnderline != null)
            nameUnderline.setVisibility(View.GONE);
    }

    /**
     * Each step needs the field before it: a missing comment field installs nothing, and a missing
     * name field stops after the comment focus listener. A missing email field stops before any
     * text watcher is added, so the comment watcher is skipped too.
     */
    private void setupListeners() {
        if (commentEdit == null) {
            return;
        }
        // Captured as a final local because the anonymous comment watcher below reads the text
        // through it rather than through the field.
        final TextInputEditText safeCommentEdit = commentEdit;

        commentEdit.setOnFocusChangeListener((view, hasFocus) -> updateCommentUnderline(view, hasFocus));
        if (nameEdit == null) {
            return;
        }
        nameEdit.setOnFocusChangeListener((view, hasFocus) -> updateNameUnderline(view, hasFocus));
        if (emailEdit == null) {
            return;
        }
        emailEdit.setOnFocusChangeListener((view, hasFocus) -> updateEmailUnderline(view, hasFocus));

        emailEdit.addTextChangedListener(new MetadataHandler() {

            @Override
            public void afterTextChanged(Editable s) {
                // When an email is required and the text differs from the presenter's stored user
                // email, a valid address enables Post only if the comment has non-blank text. An
                // invalid address disables Post. Text equal to the stored email, such as the value
                // setEmail prefilled, leaves the button as it was.
                if (presenter == null) return;
                final EditText safeComment = commentEdit;

                if (presenter.isEmailRequired()) {
                    if (!s.toString().equals(presenter.getUserEmail())) {
                        // validateEmail also paints the error state and requests focus on each
                        // invalid change, not only on submit.
                        if (validateEmail()) {
                            if (safeComment != null && safeComment.getText() != null && !safeComment.getText().toString().trim().isEmpty()) {
                                setPostEnabled(true);
                            }
                        } else {
                            setPostEnabled(false);
                        }
                    }
                }

                // The disclaimer is visible only while the email field is empty, whether or not an
                // email is required.
                if (emailDisclaimer != null) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        emailDisclaimer.setVisibility(View.GONE);
                    } else {
                        emailDisclaimer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Blank or whitespace-only text shows the empty-comment error and disables Post. Otherwise
        // the error is cleared and Post is enabled, except that a required email must be non-blank
        // and match Patterns.EMAIL_ADDRESS. Example: comment "Nice" with a required but empty
        // email gives isValid false, so Post stays disabled.
        commentEdit.addTextChangedListener(new MetadataHandler() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                View underline = commentUnderline;
                final TextInputEditText safeEmail = emailEdit;
                final TextInputLayout safeLayout = commentLayout;

                if (underline == null)
                    return;

                if (safeCommentEdit.getText() != null && safeCommentEdit.getText().toString().trim().isEmpty()) {
                    setFieldError(true, safeLayout, underline, G(R.string.feature_request_str_add_comment_comment_empty));

                    setPostEnabled(false);
                } else {
                    setFieldError(false, safeLayout, underline, G(R.string.feature_request_str_add_comment_comment_empty));

                    if (safeEmail != null && presenter.isEmailRequired()) {
                        Editable emailText = safeEmail.getText();
                        boolean isValid = emailText != null && !emailText.toString().trim().isEmpty()
                                && Patterns.EMAIL_ADDRESS.matcher(emailText.toString()).matches();
                        setPostEnabled(isValid);
                    } else {
                        setPostEnabled(true);
                    }
                }

                emailEdit = safeEmail;
                commentLayout = safeLayout;
            }
        });
    }

    /**
     * Enables or disables post button
     */
    private void setPostEnabled(Boolean isEnabled) {
        if (postButton == null) {
            return;
        }

        // Enabled draws the label in the platform white, disabled in darker gray, both read
        // through O1().
        if (isEnabled) {
            postButton.setEnabled(true);
            postButton.setTextColor(O1().getColor(android.R.color.white));
        } else {
            postButton.setEnabled(false);
            postButton.setTextColor(O1().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    protected void i4(View rootView, Bundle savedInstanceState) {

        // All views are looked up before any styling or listener setup, because setupListeners and
        // the box-color calls use these fields.
        commentLayout = rootView.findViewById(R.id.feature_request_comment_text_input_layout);
        nameLayout = rootView.findViewById(R.id.feature_request_name_text_input_layout);
        emailLayout = rootView.findViewById(R.id.feature_request_email_text_input_layout);

        commentEdit = rootView.findViewById(R.id.feature_request_comment_edittext_layout);

        if (commentLayout != null) {
            commentLayout.setHint(G(R.string.add_feature) + "*");
        }

        nameEdit = rootView.findViewById(R.id.feature_request_name_edittext_layout);
        emailEdit = rootView.findViewById(R.id.feature_request_email_edittext_layout);

        commentUnderline = rootView.findViewById(R.id.feature_requests_comment_text_underline);
        nameUnderline = rootView.findViewById(R.id.feature_requests_name_text_underline);
        emailUnderline = rootView.findViewById(R.id.feature_requests_email_text_underline);
        emailDisclaimer = rootView.findViewById(R.id.feature_request_email_disclaimer);

        // Insets padding is applied only on releases newer than UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout mainLayout = (RelativeLayout) S3(R.id.ib_fr_comment_fragment_main_layout);
            if (mainLayout != null) {
                ViewExtensions.applyInsetsPadding(mainLayout, true, false, true, true);
            }
        }

        InputLayoutStyles.setBoxColor(commentLayout, SettingsManager.getInstance().getPrimaryColor());
        InputLayoutStyles.setBoxColor(nameLayout, SettingsManager.getInstance().getPrimaryColor());
        InputLayoutStyles.setBoxColor(emailLayout, SettingsManager.getInstance().getPrimaryColor());

        setupListeners();

        // FeatureFlags.isLoggedIn decides visibility here, while the presenter's email requirement
        // depends on FeatureRequestConfig.isUserInfoEnabled; the two checks are separate.
        if (FeatureFlags.getInstance().isLoggedIn()) {
            presenter.loadUserInfoAsync();
        } else {
            hideEmailFields();
            hideNameField();
        }

        // The asterisk follows presenter.isEmailRequired(): the flag and a login.
        presenter.refreshEmailRequirement();

        // Post starts disabled; in this class only the text watchers call setPostEnabled(true).
        postButton = (TextView) n4(R.string.feature_request_str_post_comment);
        setPostEnabled(false);
    }

    @Override
    protected void Z() {
        // Adds the Post text action to w0; its click goes to presenter.onSubmitClicked, which
        // calls submitComment back on this view.
        w0.add(new m_2(-1,
                R.string.feature_request_str_post_comment,
                new m_2.a_2() {
                    @Override
                    public void a() {
                        AddCommentFragment.this.presenter.onSubmitClicked();
                    }
                },
                m_2.b_2.TEXT));
    }

    @Override
    public void T2() {
        // After the superclass call, hides the soft keyboard through KeyboardUtils when o0() is
        // non-null.
        super.T2();
        if (o0() != null) {
            KeyboardUtils.hideKeyboard(o0());
        }
    }

    @Override
    public void showProgress() {
        // With no o0(), nothing is built and progressDialog stays null, so the next call tries
        // again. An existing dialog gets a() again only when b() returns false.
        if (progressDialog == null) {
            if (o0() != null) {
                progressDialog = new com.instabug.library.view.a_2.a_3()
                        .c(SettingsManager.getInstance().getPrimaryColor())
                        .b(G(R.string.feature_request_str_adding_your_comment))
                        .a(o0());

                progressDialog.a();
            }
        } else {
            if (!progressDialog.b()) {
                progressDialog.a();
            }
        }
    }

    @Override
    public void dismissProgress() {
        // dismiss is called only when b() returns true on an existing dialog.
        if (progressDialog != null && progressDialog.b()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showError() {
        if (o0() == null) {
            return;
        }

        Toast.makeText(o0(), R.string.feature_request_str_add_comment_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void goBack() {
        if (o0() == null) {
            return;
        }
        o0().onBackPressed();
    }

    @Override
    public void finishActivity() {
        // Acts only inside a FeaturesRequestActivity: it calls that activity's b() and then
        // onBackPressed. In any other host it does nothing. The presenter calls it after a
        // successful submit.
        if (o0() == null || !(o0() instanceof FeaturesRequestActivity)) {
            return;
        }

        FeaturesRequestActivity activity = (FeaturesRequestActivity) o0();
        activity.b();
        o0().onBackPressed();
    }

    @Override
    public void submitComment() {
        // The comment is checked first and the email only when required; because || stops at the
        // first true operand, an empty comment leaves any email error unshown.
        if (!validateComment() || (presenter.isEmailRequired() && !validateEmail())) {
            return;
        }

        // All three fields and their Editables must exist, including name and email when they were
        // hidden, or nothing is submitted.
        if (commentEdit == null || nameEdit == null || emailEdit == null
                || commentEdit.getText() == null || nameEdit.getText() == null || emailEdit.getText() == null) {
            return;
        }

        // Arguments go in the order feature id, comment, name, email, each taken as the raw field
        // text without trimming.
        ElementNames data = new ElementNames(
                featureId,
                commentEdit.getText().toString(),
                nameEdit.getText().toString(),
                emailEdit.getText().toString());
        presenter.submit(data);
    }
}
