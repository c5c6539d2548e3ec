/*
 * Abstract base for survey question fragments. In v2 it reads the survey from a SurveyActivity
 * host before calling super.v2. onViewReady then finds the shadow, question text and dialog
 * container views, adjusts TalkBack and right-to-left layout, and labels the question with its
 * position. The gesture navigator callbacks onNext and close either rebuild the survey page
 * through showSurveyPage or pass the survey to a SurveyView host. showSurveyPage chooses the pages
 * to show from the survey and first question types, then runs the fragment transaction only while
 * the activity is resumed.
 */
package survey.question;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import ui.base.BaseFragment;
import gesture.SurveyGestures;
import model.Question;
import model.Survey;
import question.DismissableSurveyFragment;
import question.NoTitleSurveyFragment;
import ui.PagePosition;
import survey.view.SurveyView;
import app.platform.AccessibilityHelper;
import util.DeviceHelper;
import util.LayoutDirectionHelper;

/**
 * Base fragment holding the functionality shared by the survey fragments.
 */
public abstract class BaseSurveyFragment extends BaseFragment implements View.OnClickListener, SurveyGestures.Navigator {

    /**
     * Null until setSurveyListener is called.
     */
    protected SurveyListener surveyListener;
    /**
     * Looked up from the root view in onViewReady and may stay null, so each use checks for null
     * first.
     */
    protected RelativeLayout dialogContainer;


    protected View shadowView;

    protected TextView questionText;

    /**
     * Must be set, together with survey, before updateContentDescription runs, or no order
     * description is written.
     */
    protected Question currentQuestion;
    /**
     * Filled in v2 from a SurveyActivity host; while it is null, onNext and close return at once.
     */
    protected Survey survey;

    /**
     * Resets SurveyGestures before delegating to super.A2.
     */
    @Override
    public void A2() {
        SurveyGestures.reset();
        super.A2();
    }

    /**
     * Returns the tag identifying this fragment.
     */
    public abstract String getSurveyTag();

    /**
     * Checks whether this fragment supports the partial representation.
     */
    public abstract boolean isPartialAllowed();

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Without an activity nothing is looked up, so the view fields keep their previous values,
        // null on first use.
        if (getActivity() == null) return;
        if (getActivity() instanceof SurveyActivity)
            ((SurveyActivity) getActivity()).setShadowEnabled(false);

        if (getContext() != null) {
            shadowView = findRootViewById(R.id.survey_shadow);

            questionText = view.findViewById(R.id.instabug_text_view_question);
            dialogContainer = (RelativeLayout) findRootViewById(R.id.instabug_survey_dialog_container);

            // With TalkBack on, the container is excluded from accessibility.
            // setScreenReaderFocusable exists only from API 28 (P), hence the version guard.
            if (AccessibilityHelper.isTalkBackEnabled() && dialogContainer != null) {
                int sdkVersion = Build.VERSION.SDK_INT;
                dialogContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    dialogContainer.setScreenReaderFocusable(false);
                }
            }

            // The view is turned 180 degrees only in right-to-left layouts for fragments that
            // report isPartialAllowed as false.
            if (getContext() != null && !isPartialAllowed() && LayoutDirectionHelper.isRtl(getContext())) {
                view.setRotation(180f);
            }
            // NoTitleSurveyFragment instances skip the question order description.
            if (!(this instanceof NoTitleSurveyFragment)) {
                updateContentDescription(questionText);
            }

        }
    }

    /**
     * Null is ignored. Otherwise the view first takes accessibility focus and then a selected
     * event is sent for it.
     */
    public void focusView(View view) {
        if (view == null) return;
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, new Bundle());
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    public void setSurveyListener(SurveyListener surveyListener) {
        this.surveyListener = surveyListener;
    }


    protected void updateContentDescription(TextView textView) {
        if (!AccessibilityHelper.isTalkBackEnabled()) return;

        // Single-question surveys get no order label. Example: with three questions and
        // currentQuestion second, indexOf gives 1, so the string is formatted with 2, 3 and the
        // title.
        if (survey != null && survey.getQuestions().size() > 1 && currentQuestion != null && textView != null) {
            textView.setContentDescription(getString(
                    R.string.ibg_surveys_question_order_content_description,
                    survey.getQuestions().indexOf(currentQuestion) + 1,
                    survey.getQuestions().size(),
                    currentQuestion.getTitle()
            ));
        }
    }

    /**
     * Builds and presents the appropriate survey UI based on the question type
     */
    @Override
    public void onNext() {
        if (survey == null) return;

        showSurveyPage(survey, false);
    }

    @Override
    public void close() {
        if (survey == null) return;
        // The survey is closed only when it is dismissible and this fragment is a
        // DismissableSurveyFragment; otherwise the entry is shown. Either call needs a SurveyView
        // host.
        if (survey.isDismissible() && this instanceof DismissableSurveyFragment) {
            if (getActivity() instanceof SurveyView)
                ((SurveyView) getActivity()).closeSurvey(survey);
        } else {
            if (getActivity() instanceof SurveyView)
                ((SurveyView) getActivity()).showEntry(survey);
        }
    }

    /**
     * Shows the pages matching the first question's type and, while the activity is resumed,
     * loads the survey into the fragment container.
     */
    protected void showSurveyPage(Survey survey, boolean needTransition) {
        // Page selection and the transaction both need a SurveyActivity host.
        if (getActivity() == null || !(getActivity() instanceof SurveyActivity)) return;

        if (survey != null && survey.getQuestions() != null && survey.getQuestions().size() > 0) {
            // Survey type 2 or first question type 3 shows only PRIMARY. First question type 2
            // shows PRIMARY, then SECONDARY once if any question is not type 2: types [2,2,1] show
            // both, [2,2] only PRIMARY. Any other first question shows SECONDARY.
            if (survey.getType() == 2 || survey.getQuestions().get(0).getType() == 3) {
                ((SurveyActivity) getActivity()).showPage(PagePosition.PRIMARY, true);
            } else if (survey.getQuestions().get(0).getType() == 2) {
                ((SurveyActivity) getActivity()).showPage(PagePosition.PRIMARY, true);
                for (Question question : survey.getQuestions()) {
                    if (question.getType() == 2) continue;
                    ((SurveyActivity) getActivity()).showPage(PagePosition.SECONDARY, true);
                    break;
                }
            } else {
                ((SurveyActivity) getActivity()).showPage(PagePosition.SECONDARY, true);

            }
        }

        // Pages chosen above are shown even when the activity is not resumed, but the fragment
        // transaction is skipped then.
        if (getActivity() == null || getActivity().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) return;

        // Animations are set to 0 and 0, and the new SurveyFragment gets the same survey and
        // needTransition.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(0, 0)
                .r(R.id.instabug_fragment_container, SurveyFragment.newInstance(survey, needTransition))
                .j();
    }

    /**
     * Does nothing off tablets or when the question text view was not found.
     */
    protected void limitTitleLines() {
        if (getActivity() == null) return;
        if (questionText != null && DeviceHelper.isTablet(getActivity())) {
            // on tablets the question title is limited to three lines
            questionText.setMaxLines(3);
        }

    }

    @Override
    public void v2(Bundle savedInstanceState) {
        // With no activity, neither survey nor super.v2 runs. Otherwise survey is assigned before
        // super.v2 is called.
        if (getActivity() == null) return;
        if (getActivity() instanceof SurveyActivity)
            survey = ((SurveyActivity) getActivity()).getSurvey();
        super.v2(savedInstanceState);
    }
}
