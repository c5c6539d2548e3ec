/*
 * Immutable value holder for a timestamp, a title, a description and a State. All four fields are
 * set once in the constructor and exposed through getters, with no validation and no defaults.
 */
package feature.request.model;

import com.instabug.library.model.State;

public final class SnapshotRecord {
    private final long timestamp;
    private final String title;
    private final String description;
    private final State state;

    public SnapshotRecord(long timestamp, String title, String description, State state) {
        this.timestamp = timestamp;
        this.title = title;
        this.description = description;
        this.state = state;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getTitle() {
        return title;
    }

    public final State getState() {
        return state;
    }

    public final String getDescription() {
        return description;
    }
}
