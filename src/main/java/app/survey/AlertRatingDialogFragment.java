/*
 * Shows the survey's rating prompts as standard alert dialogs and routes each button tap to the
 * shared presenter. Both dialogs are non-cancelable, so the user must choose a button. The four
 * private handlers match the DialogInterface click-listener signature, which lets them be passed
 * as method references. newInstance stores the survey in the arguments bundle under the key that
 * the base fragment reads back when its view is ready.
 */
package app.survey;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.AlertDialogBuilder;
import survey.models.SurveyModel;

public class AlertRatingDialogFragment extends PresentedSurveyFragment {

    /**
     * presenter stays null until onViewReady finds a survey in the arguments, so a tap before
     * that, or with no survey, does nothing.
     */
    private void onStoreRatingPositive(DialogInterface dialogInterface, int i) {
        if (presenter != null) {
            presenter.onStoreRatingAccepted();
        }
    }

    private void onStoreRatingNegative(DialogInterface dialogInterface, int i) {
        if (presenter != null) {
            presenter.onStoreRatingDeclined();
        }
    }

    /**
     * The app-rating handlers mirror the store-rating ones but call the presenter's feedback
     * methods.
     */
    private void onAppRatingPositive(DialogInterface dialogInterface, int i) {
        if (presenter != null) {
            presenter.onFeedbackAccepted();
        }
    }

    private void onAppRatingFeedbackNegative(DialogInterface dialogInterface, int i) {
        if (presenter != null) {
            presenter.onFeedbackDeclined();
        }
    }

    public static AlertRatingDialogFragment newInstance(SurveyModel survey) {
        Bundle args = new Bundle();
        // This key must match the one BaseSurveyFragment.onViewReady reads; otherwise no presenter
        // is ever created.
        args.putSerializable("KEY_SURVEY_ARGUMENT", survey);

        AlertRatingDialogFragment fragment = new AlertRatingDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showStoreRatingDialog(String title, String body, String neutralText, String positiveText) {
        // getActivity is null when the fragment is not attached; in that case no dialog appears
        // and the presenter gets no answer.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // neutralText labels the positive button, which reports acceptance, and positiveText
            // labels the negative button, which reports decline; the title and body go straight to
            // the dialog.
            new AlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(body)
                    .setCancelable(false)
                    .setPositiveButton(neutralText, this::onStoreRatingPositive)
                    .setNegativeButton(positiveText, this::onStoreRatingNegative)
                    .show();
        }
    }

    /**
     * Here the labels map directly: positiveLabel is on the button that reports acceptance, and
     * negativeLabel is on the one that reports decline.
     */
    @Override
    public void showAppRatingFeedbackDialog(String question, String comment, String positiveLabel, String negativeLabel) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new AlertDialogBuilder(activity)
                    .setTitle(question)
                    .setMessage(comment)
                    .setCancelable(false)
                    .setPositiveButton(positiveLabel, this::onAppRatingPositive)
                    .setNegativeButton(negativeLabel, this::onAppRatingFeedbackNegative)
                    .show();
        }
    }
}
