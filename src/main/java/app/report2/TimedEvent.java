/*
 * Records a named event with a start and an end time, fixed at construction. The only later change
 * is the State, which stays null until setState is called. The constructor stores the times as
 * given and never compares them.
 */
package app.report2;

import com.instabug.library.model.State;

public class TimedEvent {
    private long startTime;
    private long endTime;
    private String name;
    private State state;
    
    public TimedEvent(long startTime, long endTime, String name) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    public void setState(State state) {
        this.state = state;
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public State getState() {
        return state;
    }
    
    public String getName() {
        return name;
    }
}
