package model;

/** A comment the user adds to a feature request: the request's id, the text, and who wrote it. */
public class ElementNames {
    private final long featureId;
    private final String body;
    private final String name;
    private final String email;

    public ElementNames(long featureId, String body, String name, String email) {
        this.featureId = featureId;
        this.body = body;
        this.name = name;
        this.email = email;
    }

    public long getFeatureId() { return featureId; }
    public String getBody() { return body; }
    public String getName() { return name; }
    public String getEmail() { return email; }
}
