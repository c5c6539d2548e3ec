/*
 * Shows the survey's rating prompts through SurveyDialogs with custom layouts instead of plain
 * alert dialogs, and turns the three dialog callbacks into presenter calls. Unlike the alert
 * version, it also handles a close action, which maps to the presenter's closed methods. The body
 * or comment text becomes the dialog title, while the title and question arguments are not passed
 * on.
 */
package app.survey;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.instabug.survey.R;

import survey.models.SurveyModel;

/**
 * Survey fragment that shows its rating dialogs with custom layouts
 */

public class CustomRatingFragment extends PresentedSurveyFragment {

    public static CustomRatingFragment newInstance(SurveyModel survey) {
        Bundle args = new Bundle();
        // Written under the same key that BaseSurveyFragment.onViewReady reads, so the presenter
        // is built from this survey.
        args.putSerializable("KEY_SURVEY_ARGUMENT", survey);

        CustomRatingFragment fragment = new CustomRatingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showStoreRatingDialog(String title, String body, String negativeText, String positiveText) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Builder.show passes negativeText as the yes label and positiveText as the no label.
            // Here, then, negativeText appears on the yes button, which reports acceptance, and
            // positiveText appears on the no button, which reports decline.
            new SurveyDialogs
                    .Builder(activity)
                    .setLayoutId(R.layout.instabug_custom_store_rating)
                    .setTitle(body)
                    .setNegativeText(negativeText)
                    .setPositiveText(positiveText)
                    .setCallback(new SurveyDialogs.ButtonCallback() {
                        @Override
                        public void onPositive() {
                            // A tap that arrives before a presenter exists is ignored.
                            if (presenter != null) {
                                presenter.onStoreRatingAccepted();
                            }
                        }

                        @Override
                        public void onNegative() {
                            if (presenter != null) {
                                presenter.onStoreRatingDeclined();
                            }
                        }

                        @Override
                        public void onNeutral() {
                            // Fired by the close icon, which leaves the dialog showing; only the
                            // yes and no buttons dismiss it.
                            if (presenter != null) {
                                presenter.onStoreRatingClosed();
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showAppRatingFeedbackDialog(String question, String comment, String positiveLabel, String negativeLabel) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // setNegativeText receives positiveLabel. Because Builder.show passes the pair in
            // reverse, positiveLabel labels the yes button that calls onFeedbackAccepted, and
            // negativeLabel labels the no button that calls onFeedbackDeclined.
            new SurveyDialogs
                    .Builder(activity)
                    .setLayoutId(R.layout.instabug_custom_app_rating_feedback)
                    .setTitle(comment)
                    .setNegativeText(positiveLabel)
                    .setPositiveText(negativeLabel)
                    .setCallback(new SurveyDialogs.ButtonCallback() {
                        @Override
                        public void onPositive() {
                            if (presenter != null) {
                                presenter.onFeedbackAccepted();
                            }
                        }

                        @Override
                        public void onNegative() {
                            if (presenter != null) {
                                presenter.onFeedbackDeclined();
                            }
                        }

                        @Override
                        public void onNeutral() {
                            if (presenter != null) {
                                // Reached from the close icon; the presenter is told the dialog
                                // was closed while it is still on screen.
                                presenter.onFeedbackClosed();
                            }
                        }
                    })
                    .show();
        }
    }
}
