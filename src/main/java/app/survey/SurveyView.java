/*
 * Calls a presenter makes on a survey screen: the survey's outcomes (finished, cancelled,
 * dismissed, action, event), showing its current question, and two rating dialogs given their
 * texts and button labels.
 */
package app.survey;

import survey.models.SurveyModel;
import ui.base.ViewHost;

public interface SurveyView extends ViewHost {

    void onSurveyFinished(SurveyModel survey);

    void onSurveyCancelled(SurveyModel survey);

    void onSurveyDismissed(SurveyModel survey);

    void showSurveyResult(SurveyModel survey);

    void showStoreRatingDialog(String title, String body, String neutralText, String positiveText);

    void showAppRatingFeedbackDialog(String question, String comment, String positiveLabel, String negativeLabel);

    void onSurveyAction(SurveyModel survey);

    void onSurveyEvent(SurveyModel survey);
}
