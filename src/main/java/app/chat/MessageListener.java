/*
 * Callback that takes a list of newly received messages and returns a list.
 */
package app.chat;

import java.util.List;

public interface MessageListener {
    List onNewMessagesReceived(List list);
}
