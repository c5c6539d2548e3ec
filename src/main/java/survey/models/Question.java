/*
 * Holds one survey question parsed from backend JSON, with the user's answer set later through
 * setText. fromJson reads each field with opt getters, so a missing id or type becomes 0 instead
 * of throwing.
 */
package survey.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One question of a survey: its kind, title, the options to pick from and the user's answer. */
public class Question implements Serializable {
    /**
     * The type is stored as parsed, and any integer is kept, not only these five codes.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_MCQ = 1;
    public static final int TYPE_STAR_RATING = 2;
    public static final int TYPE_NPS = 3;
    public static final int TYPE_STORE_RATING = 4;

    private long id;
    private int type;
    private String title;
    /**
     * getOptions returns this list itself, so changes made by callers alter the question.
     */
    private final List<String> options = new ArrayList<>();
    private String answer;

    public long getId() { return id; }
    public int getType() { return type; }
    public String getTitle() { return title; }
    public List<String> getOptions() { return options; }
    public String getAnswer() { return answer; }

    /** Sets the user's answer. */
    public void setText(String answer) { this.answer = answer; }

    /**
     * An answer of only whitespace counts as unanswered, for example "  " trims to nothing and
     * gives false, so SurveyModel.toResponseJson leaves it out.
     */
    public boolean isAnswered() { return answer != null && !answer.trim().isEmpty(); }

    public static Question fromJson(JSONObject json) {
        Question question = new Question();
        question.id = json.optLong("id");
        question.type = json.optInt("type");
        question.title = json.optString("title");
        JSONArray options = json.optJSONArray("options");
        // A missing "options" array leaves the list empty, and optString turns each entry into
        // text.
        for (int i = 0; options != null && i < options.length(); i++) {
            question.options.add(options.optString(i));
        }
        return question;
    }
}
