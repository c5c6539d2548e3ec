package app.logs;

import app.storage.TimedHandler;

/**
 * A CompositeHandler is a combination of BaseHandler and TimedHandler.
 *
 * @see BaseHandler
 * @see TimedHandler
 */
public interface CompositeHandler extends BaseHandler, TimedHandler {

}
