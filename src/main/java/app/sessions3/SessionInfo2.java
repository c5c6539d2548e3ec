/*
 * Declares session accessors for ids, events, count and start state. It also declares helpers that
 * format an EventFormatter and join a list of keys into a string.
 */
package app.sessions3;

import java.util.List;

import model.EventFormatter;

public interface SessionInfo2 {
    String getAppIdentifier();
    
    String formatWith(EventFormatter report);
    
    String getSessionId();
    
    String joinKeys(List query);
    
    String getUuid();
    
    List getEvents();
    
    EventFormatter getUserInfo();
    
    int getCount();
    
    boolean isStarted();
}
