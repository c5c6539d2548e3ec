package app.sessions3;

/**
 * Implementers return a SessionRepository despite the controller-style method name.
 */
public interface SessionDataProvider {

    /**
     * Gets the associated Session Data Controller.
     */
    SessionRepository getSessionDataController();

}
