/*
 * Mutable holder of report fields (text, category, priority, level, State and a list of TimedEvent
 * entries) with plain getters and setters. The setters do no validation.
 */
package app.report2;

import com.instabug.library.model.State;

import java.util.ArrayList;
import java.util.List;

public class ReportModel {
    private String summary;
    /**
     * Starts as an empty string rather than null, so getDetails returns "" until setDetails is
     * called.
     */
    private String details = "";
    private String title;
    private String category;
    /**
     * Stays at -1 until setTimestamp is called, which lets an unset timestamp be told apart from
     * 0.
     */
    private long timestamp = -1;
    private State state;
    private int priority;
    private String description;
    private int level = 0;
    /**
     * Starts as an empty list, so addEntry can append without any prior setup.
     */
    private List entries = new ArrayList<>();
    private String label;
    
    public String getDescription() {
        return description;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setState(State state) {
        this.state = state;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Creates the list first if the field is null, so the first entry is never lost.
     */
    public void addEntry(TimedEvent entry) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        entries.add(entry);
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public void setDetails(String details) {
        this.details = details;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    public String getDetails() {
        return details;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public String getCategory() {
        return category;
    }
    
    /**
     * Returns the model's own list and not a copy, so changes the caller makes show up in the
     * model.
     */
    public List getEntries() {
        return entries;
    }
    
    public int getLevel() {
        return level;
    }
    
    public String getLabel() {
        return label;
    }
    
    public State getState() {
        return state;
    }
}
