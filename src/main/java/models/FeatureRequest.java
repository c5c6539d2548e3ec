/*
 * Holds one feature request in two shapes. A new request is built from the user's name, email and
 * device id, and toRequestJson turns it into the body that is sent. A listed request comes from a
 * backend JSON object through fromJson. fromJson starts from a request whose requester fields are
 * null and fills the private fields directly, so listed requests have no name, email or uuid.
 * Status numbers are matched to the enum by position.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature request: what the list shows of it (title, description, status, votes, comments,
 * whether this user voted) and, for a new one, who asks for it.
 */
public class FeatureRequest {

    public enum Status {
        Open, Planned, InProgress, Completed, MaybeLater;

        /**
         * Matches the number to the constants by position: 0 gives Open and 3 gives Completed. A
         * negative or too large value, such as 7, falls back to Open instead of throwing.
         */
        static Status fromValue(int value) {
            Status[] all = values();
            return value >= 0 && value < all.length ? all[value] : Open;
        }
    }

    private long id;
    private String title;
    private String description;
    /**
     * Starts as Open so a request has a status before the backend sends one.
     */
    private Status status = Status.Open;
    private String colorCode;
    private int likesCount;
    private int commentsCount;
    private boolean liked;
    private long date;
    private String creatorName;
    private final String requesterName;
    private final String requesterEmail;
    private final String uuid;

    /** A new request made by the user with this name, email and device id. */
    public FeatureRequest(String requesterName, String requesterEmail, String uuid) {
        this.requesterName = requesterName;
        this.requesterEmail = requesterEmail;
        this.uuid = uuid;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public String getColorCode() { return colorCode; }
    public int getLikesCount() { return likesCount; }
    public void setLikesCount(int likesCount) { this.likesCount = likesCount; }
    public int getCommentsCount() { return commentsCount; }
    public void setCommentsCount(int commentsCount) { this.commentsCount = commentsCount; }
    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    public long getDate() { return date; }
    public String getCreatorName() { return creatorName; }
    public String getRequesterName() { return requesterName; }
    public String getRequesterEmail() { return requesterEmail; }
    public String getUuid() { return uuid; }

    /** The body of a new request. */
    public JSONObject toRequestJson() throws JSONException {
        // A null description is sent as an empty string. A null title is left out, because
        // JSONObject.put drops null values.
        JSONObject request = new JSONObject()
                .put("title", title)
                .put("description", description == null ? "" : description);
        // The title and description go inside "feature_request". Name, email and uuid sit beside
        // it at the top level.
        return new JSONObject()
                .put("feature_request", request)
                .put("name", requesterName)
                .put("email", requesterEmail)
                .put("uuid", uuid);
    }

    /** A request as the list gets it from the backend. */
    public static FeatureRequest fromJson(JSONObject json) {
        FeatureRequest request = new FeatureRequest(null, null, null);
        // The opt getters return 0, "" or false for missing keys, so a partial object still
        // parses. A missing title becomes "", not null.
        request.id = json.optLong("id");
        request.title = json.optString("title");
        request.description = json.optString("description");
        request.status = Status.fromValue(json.optInt("status"));
        // isNull is true for both a missing key and a JSON null, so in either case colorCode stays
        // null rather than becoming a string.
        request.colorCode = json.isNull("color_code") ? null : json.optString("color_code", null);
        request.likesCount = json.optInt("likes_count");
        request.commentsCount = json.optInt("comments_count");
        request.liked = json.optBoolean("liked");
        request.date = json.optLong("date");
        request.creatorName = json.optString("creator_name");
        return request;
    }

    @Override
    public String toString() {
        return "FeatureRequest{id=" + id + ", title=" + title + "}";
    }
}
