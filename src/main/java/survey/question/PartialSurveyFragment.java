/*
 * Abstract fragment for surveys shown in partial form. It adds a close button, click handling and
 * swipe gestures on the dialog container to the base setup. The close button is visible only when
 * the survey has partial mode enabled. Its clicks dismiss the survey, while container or question
 * taps rebuild the page through showSurveyPage. Touches on the container go to SurveyGestures and
 * to a GestureDetector created once, whose dismiss and next callbacks call close and onNext from
 * the base class. Q2 picks the page again for choice fragments and releases the gestures.
 */
package survey.question;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.instabug.survey.R;
import com.instabug.survey.ui.SurveyActivity;

import choice.ChoiceSurveyFragment;
import gesture.GestureListener;
import gesture.SurveyGestures;
import model.Survey;
import platform.WindowHelper;
import question.DismissableSurveyFragment;
import rating.RatingSurveyFragment;
import star.StarSurveyFragment;
import text.TextSurveyFragment;
import ui.PagePosition;
import app.platform.AccessibilityHelper;

public abstract class PartialSurveyFragment extends BaseSurveyFragment implements View.OnTouchListener {

    /**
     * Created on the first touch that has a context and reused for later touches.
     */
    private GestureDetector gestureDetector;

    protected ImageView closeButton;

    @Override
    public void Q2() {
        super.Q2();
        // super.Q2 always runs first, and the rest needs a survey.
        if (survey == null) return;
        if (getActivity() != null) {
            if (getActivity() instanceof SurveyActivity) {
                // Choice fragments show PRIMARY when the survey has a primary page, otherwise
                // PARTIAL with the flag false.
                if (this instanceof ChoiceSurveyFragment) {
                    if (survey.isPrimaryAvailable())
                        ((SurveyActivity) getActivity()).showPage(PagePosition.PRIMARY, true);
                    else ((SurveyActivity) getActivity()).showPage(PagePosition.PARTIAL, false);
                }
                // Released only for SurveyActivity hosts, whatever the fragment type.
                SurveyGestures.release();
            }
        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        closeButton = (ImageView) findRootViewById(R.id.survey_partial_close_btn);
        if (closeButton != null && survey != null) {
            // Has effect only with TalkBack on, since setTraversalAfterId returns early otherwise.
            setTraversalAfterId(closeButton.getRootView().getId());
            if (survey.isPartialEnabled()) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(this);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
        if (dialogContainer != null) {
            // The touch listener, and with it the swipe gestures, is attached only in partial
            // mode. The click listener is always attached, so a container tap still reaches
            // onClick.
            if (survey != null && survey.isPartialEnabled()) {
                dialogContainer.setOnTouchListener(this);
            }
            dialogContainer.setOnClickListener(this);
        }
    }

    @Override
    public boolean isPartialAllowed() {
        // Only these four fragment types count as partial. The result also turns off the base
        // class rotation for right-to-left layouts and is passed to SurveyGestures.handleTouch.
        return this instanceof ChoiceSurveyFragment
                || this instanceof RatingSurveyFragment
                || this instanceof TextSurveyFragment
                || this instanceof StarSurveyFragment;
    }

    protected void setTraversalAfterId(int id) {
        if (!AccessibilityHelper.isTalkBackEnabled()) return;
        if (closeButton != null) closeButton.setAccessibilityTraversalAfter(id);
    }

    protected void dismissSurvey(Survey survey) {
        if (getActivity() == null) return;
        // Uses the same dismissible test as close, but calls closeSurvey or finishSurvey on the
        // host cast to SurveyActivity.
        if (survey.isDismissible() && this instanceof DismissableSurveyFragment) {
            ((SurveyActivity) getActivity()).closeSurvey(survey);
            return;
        }
        ((SurveyActivity) getActivity()).finishSurvey(survey);
    }

    @Override
    public void onClick(View view) {
        if (survey == null) return;
        int id = view.getId();
        // The close button dismisses the survey. A container tap always rebuilds the page, and a
        // question text tap rebuilds it only when the current page is not SECONDARY.
        if (id == R.id.survey_partial_close_btn) {
            dismissSurvey(survey);

        } else if (id == R.id.instabug_survey_dialog_container
                || (id == R.id.instabug_text_view_question && getActivity() != null && ((SurveyActivity) getActivity()).getCurrentPage() != PagePosition.SECONDARY)) {
            showSurveyPage(survey, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (getActivity() == null) return false;
        // Each touch first configures the window, then goes to SurveyGestures with the partial
        // flag and false, and only then reaches the detector.
        WindowHelper.configure(getActivity());
        SurveyGestures.handleTouch(v, motionEvent, isPartialAllowed(), false, this);
        if (gestureDetector == null && getContext() != null) {
            // onDown, onUp and onScroll do nothing; only dismiss and next gestures are acted on.
            gestureDetector = new GestureDetector(getContext(), new GestureListener(new GestureListener.Callback() {
                @Override
                public void onDown() {

                }

                @Override
                public void onUp() {

                }

                @Override
                public void onDismiss() {
                    PartialSurveyFragment.this.close();
                }

                @Override
                public void onNext() {
                    PartialSurveyFragment.this.onNext();
                }

                @Override
                public void onScroll() {

                }
            }));
        }
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(motionEvent);

        // Every touch that arrives while an activity exists is consumed; without an activity false
        // is returned.
        return true;
    }
}
