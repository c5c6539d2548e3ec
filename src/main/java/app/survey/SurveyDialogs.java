/*
 * Builds and shows a full-screen translucent, non-cancelable dialog from a given layout, with a
 * question, yes and no buttons, an optional illustration and a close icon, and wires taps to a
 * three-method ButtonCallback. Callers go through Builder, which holds the activity weakly and
 * calls showDialog only if the activity is still reachable. showDialog then inflates the layout,
 * finds views by fixed ids, applies the light or dark theme, sets the texts, binds the listeners,
 * styles the view and shows the dialog. Each view lookup tolerates a layout that lacks the id,
 * except theming, which needs all three themed views.
 */
package app.survey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.instabug.survey.R;

import java.lang.ref.WeakReference;

import app.device.info.ColorTheme;
import app.device.info.FeatureState;
import app.platform.AccessibilityHelper;
import app.screenshot.state.ErrorReporter;

public abstract class SurveyDialogs {

    /**
     * With TalkBack on, places the close icon after the root view in accessibility traversal. In
     * showDialog, bindButtons later sets a new listener on the same close view, and since a View
     * keeps only one click listener, the finish listener set here is replaced; a close tap then
     * calls onNeutral and does not finish the activity.
     */
    private static void bindCloseButton(final Activity activity, View view) {
        ImageView closeBtn = view.findViewById(R.id.survey_partial_close_btn);
        if (closeBtn != null) {
            if (AccessibilityHelper.isTalkBackEnabled()) {
                closeBtn.setAccessibilityTraversalAfter(closeBtn.getRootView().getId());
            }
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Ignores a null view, so a layout that lacks one of the buttons still has the others bound.
     */
    private static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Yes and no dismiss the dialog before calling back, so the callback runs with the dialog
     * already closed. Close only calls onNeutral and leaves the dialog showing. With a null
     * callback, yes and no just dismiss, and close does nothing.
     */
    private static void bindButtons(
            Button yesBtn,
            Button noBtn,
            final ImageView closeBtn,
            final androidx.appcompat.app.AlertDialog dialog,
            final ButtonCallback callback
    ) {
        setClickListener(yesBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (callback != null) {
                    callback.onPositive();
                }
            }
        });

        setClickListener(noBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (callback != null) {
                    callback.onNegative();
                }
            }
        });

        setClickListener(closeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onNeutral();
                }
            }
        });
    }

    /**
     * The light theme gives a black yes button with white text and a light illustration; any other
     * theme inverts the colours and uses the dark drawables. The caller must pass non-null
     * buttons, while the illustration is checked again here.
     */
    private static void applyTheme(Button yesBtn, Button noBtn, AppCompatImageView illustration) {
        if (ErrorReporter.getTheme() == ColorTheme.InstabugColorThemeLight) {
            yesBtn.setTextColor(Color.WHITE);
            noBtn.setTextColor(Color.BLACK);
            yesBtn.setBackgroundColor(Color.BLACK);
            noBtn.setBackgroundResource(R.drawable.ib_survey_bg_apprating_negative);
            if (illustration != null) {
                illustration.setImageResource(R.drawable.ib_ic_survey_apprating_light);
            }
        } else {
            yesBtn.setTextColor(Color.BLACK);
            noBtn.setTextColor(Color.WHITE);
            yesBtn.setBackgroundColor(Color.WHITE);
            noBtn.setBackgroundResource(R.drawable.ib_survey_bg_apprating_negative_dark);
            if (illustration != null) {
                illustration.setImageResource(R.drawable.ib_ic_survey_apprating_dark);
            }
        }
    }

    private static void setTexts(TextView question, String questionText, Button yesBtn, String yesText, Button noBtn, String noText) {

        // A null view or a null text leaves whatever the layout itself defines for that view.
        if (question != null && questionText != null) question.setText(questionText);
        if (yesBtn != null && yesText != null) {
            yesBtn.setText(yesText);
        }
        if (noBtn != null && noText != null) {
            noBtn.setText(noText);
        }
    }

    /**
     * The yesText and noText values arrive in the order Builder.show passes them, which is
     * negativeText then positiveText.
     */
    private static void showDialog(final Activity activity, int layoutId, String question, String yesText, String noText, final ButtonCallback callback) {

        // Returns without building or showing anything while the activity is finishing.
        if (activity.isFinishing()) return;

        // Building the dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Inflated without a parent because the dialog's own window hosts it through setView; the
        // lint warning about that is suppressed.
        @SuppressLint("InflateParams") final View view = activity.getLayoutInflater().inflate(layoutId, null);
        dialog.setView(view);
        // Back presses and outside taps cannot dismiss the dialog, so only the yes and no buttons
        // close it.
        dialog.setCancelable(false);

        // Get the views
        TextView questionView = view.findViewById(R.id.instabug_text_view_question);
        Button buttonYes = view.findViewById(R.id.ib_survey_btn_yes);
        Button buttonNo = view.findViewById(R.id.ib_survey_btn_no);
        AppCompatImageView illustrationView = view.findViewById(R.id.ib_survey_custom_dialog_illustration);
        // Same id that bindCloseButton looks up, so both operate on this one view.
        ImageView closeBtn = view.findViewById(R.id.survey_partial_close_btn);

        // Apply the theme
        if (buttonYes != null && buttonNo != null && illustrationView != null) {
            // Theming is skipped entirely if any of the three views is missing, which leaves the
            // layout's own colours and images.
            applyTheme(buttonYes, buttonNo, illustrationView);
        }

        // Set the texts
        setTexts(questionView, question, buttonYes, yesText, buttonNo, noText);

        // Bind close button
        bindCloseButton(activity, view);

        // Bind buttons
        bindButtons(buttonYes, buttonNo, closeBtn, dialog, callback);

        // Styling runs after texts and listeners and just before show. The footer colours change
        // only when the WHITE_LABELING feature state equals ENABLED.
        ErrorReporter.styleView(view);
        if (ErrorReporter.getFeatureState("WHITE_LABELING") == FeatureState.ENABLED) {
            ErrorReporter.setFooterColors(view, R.color.pbi_footer_color_dark, R.color.pbi_footer_color_light);
        }
        dialog.show();
    }

    public static class Builder {

        /**
         * Held weakly, so the builder does not keep the activity reachable; show returns with no
         * effect once the activity has been collected.
         */
        private final WeakReference activityRef;

        private int layoutId;
        private String title;
        private String positiveText;
        private String negativeText;
        private ButtonCallback callback;

        public Builder(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCallback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTitle(String question) {
            this.title = question;
            return this;
        }

        /**
         * Passes negativeText as the yes label and positiveText as the no label. For example,
         * setNegativeText("Rate") puts "Rate" on the yes button, whose tap dismisses the dialog
         * and then calls onPositive.
         */
        public void show() {
            // Get the activity
            Activity activity = (Activity) activityRef.get();
            if (activity == null) return;

            // Show the dialog
            showDialog(activity, layoutId, title, negativeText, positiveText, callback);
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

    }

    /**
     * onPositive and onNegative follow the yes and no buttons after the dialog is dismissed;
     * onNeutral follows the close icon without dismissal.
     */
    interface ButtonCallback {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

}
