/*
 * Shows the current question by navigating C1 to a new QuestionFragment built from the survey and
 * that question, and leaves the rating dialogs to subclasses.
 */
package app.survey;

import survey.models.Question;
import survey.models.SurveyModel;
import survey.question.QuestionFragment;
import survey.view.FragmentNavigator;

public abstract class PresentedSurveyFragment extends BaseSurveyFragment {

    @Override
    protected void showSurveyDialog(SurveyModel survey, Question currentQuestion) {
        FragmentNavigator.navigate(C1(), QuestionFragment.newInstance(survey, currentQuestion), 0, 0);
    }
}
