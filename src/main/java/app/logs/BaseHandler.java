/*
 * Marker interface that brings EventHandler into app.logs without adding any members.
 */
package app.logs;

import app.storage.EventHandler;

public interface BaseHandler extends EventHandler {

}
