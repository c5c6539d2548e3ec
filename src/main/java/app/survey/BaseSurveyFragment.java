/*
 * Base fragment for displaying one survey. It reads the survey from its arguments, builds a
 * SurveyPresenter for it and starts it, then reacts to the presenter's SurveyView calls by showing
 * the current question or telling the host activity to show or hide the survey entry. The host
 * activity must implement SurveyActivityCallback; onAttach casts and stores it before any of these
 * callbacks can run. Subclasses decide how a question is shown and how the rating dialogs look.
 */
package app.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.instabug.survey.R;

import app.device.info.AppContextHolder;
import survey.flow.SurveyFlow;
import survey.models.Question;
import survey.models.SurveyModel;
import survey.view.SurveyActivityCallback;
import ui.base.BaseFragment;

/**
 * Fragment that shows a survey and implements {@link SurveyView}. How the survey dialog is shown
 * is left to concrete types such as {@link PresentedSurveyFragment}.
 */
public abstract class BaseSurveyFragment extends BaseFragment implements SurveyView {
    /**
     * Set in onAttach. The callback methods below dereference it without a null check.
     */
    private SurveyActivityCallback callback;
    /**
     * Remains null when the arguments hold no survey, so subclasses check it before every use.
     */
    protected SurveyPresenter presenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.instabug_dialog_popup_survey;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        SurveyModel survey = null;
        if (getArguments() != null) {
            // Uses the same key that the subclasses' newInstance writes the survey under.
            survey = (SurveyModel) getArguments().getSerializable("KEY_SURVEY_ARGUMENT");
        }

        if (survey != null) {
            presenter = new SurveyPresenter(this, survey);
            presenter.start();
        }
    }

    protected abstract void showSurveyDialog(SurveyModel survey, Question currentQuestion);

    /**
     * The finished, dismissed, event and action outcomes all hide the entry; only a cancel asks
     * the host to show it again.
     */
    @Override
    public void onSurveyFinished(SurveyModel survey) {
        callback.hideEntry(survey);
    }

    @Override
    public void onSurveyCancelled(SurveyModel survey) {
        callback.showEntry(survey);
    }

    @Override
    public void onSurveyDismissed(SurveyModel survey) {
        callback.hideEntry(survey);
    }

    @Override
    public void showSurveyResult(SurveyModel survey) {
        Question currentQuestion = survey.getCurrentQuestion();

        // Nothing is shown when C1 is null or the survey has no current question.
        if (C1() != null && currentQuestion != null) {
            showSurveyDialog(survey, currentQuestion);
        }
    }

    @Override
    public void onSurveyAction(SurveyModel survey) {
        if (getContext() == null) {
            return;
        }
        // Notifies first, then resumes the flow, then hides the entry; with no context, none of
        // the three steps runs.
        AppContextHolder.notifyAction();
        SurveyFlow.resume(getContext());

        callback.hideEntry(survey);
    }

    @Override
    public void onSurveyEvent(SurveyModel survey) {
        callback.hideEntry(survey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (SurveyActivityCallback) context;
        } catch (ClassCastException ex) {
            throw new IllegalStateException("Survey Activity must implement SurveyActivityCallback");
        }
    }

    @Override
    public void v2(Bundle savedInstanceState) {
        super.v2(savedInstanceState);

        L3(true);
    }
}
