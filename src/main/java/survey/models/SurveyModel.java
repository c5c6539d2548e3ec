package survey.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A survey shown to the user: a normal survey, an NPS score or the app rating prompt, with its
 * questions and the user's answers, and how far the user got.
 */
public class SurveyModel implements Serializable {
    public static final int TYPE_SURVEY = 0;
    public static final int TYPE_NPS = 1;
    public static final int TYPE_STORE_RATING = 2;

    private long id;
    private String title;
    private int type;
    private boolean dismissible = true;
    private boolean partialEnabled;
    private int currentQuestionIndex;
    private boolean answered;
    private boolean dismissed;
    private final List<Question> questions = new ArrayList<>();

    public long getId() { return id; }
    public String getTitle() { return title; }
    public int getType() { return type; }
    public boolean isDismissible() { return dismissible; }
    public boolean isPartialEnabled() { return partialEnabled; }
    public List<Question> getQuestions() { return questions; }
    public boolean isAnswered() { return answered; }
    public void setAnswered(boolean answered) { this.answered = answered; }
    public boolean isDismissed() { return dismissed; }
    public void setDismissed(boolean dismissed) { this.dismissed = dismissed; }

    /** True for a survey with a first question to show. */
    public boolean isPrimaryAvailable() { return !questions.isEmpty(); }

    public Question getCurrentQuestion() {
        return currentQuestionIndex < questions.size() ? questions.get(currentQuestionIndex) : null;
    }

    /** Moves to the next question; false when this was the last one. */
    public boolean moveToNextQuestion() {
        if (currentQuestionIndex + 1 >= questions.size()) return false;
        currentQuestionIndex++;
        return true;
    }

    /** The answers as the backend takes them. */
    public JSONObject toResponseJson() throws JSONException {
        JSONArray responses = new JSONArray();
        for (Question question : questions) {
            if (question.isAnswered()) {
                responses.put(new JSONObject().put("question_id", question.getId()).put("value", question.getAnswer()));
            }
        }
        return new JSONObject().put("responses", responses).put("dismissed", dismissed);
    }

    public static SurveyModel fromJson(JSONObject json) {
        SurveyModel survey = new SurveyModel();
        survey.id = json.optLong("id");
        survey.title = json.optString("title");
        survey.type = json.optInt("type");
        survey.dismissible = json.optBoolean("dismissible", true);
        survey.partialEnabled = json.optBoolean("partial", false);
        JSONArray questions = json.optJSONArray("questions");
        for (int i = 0; questions != null && i < questions.length(); i++) {
            survey.questions.add(Question.fromJson(questions.optJSONObject(i)));
        }
        return survey;
    }
}
