/*
 * Receives a SessionResult through attachSource and returns a SessionInfo2 through getPresenter.
 */
package app.lifecycle3;

import app.session.SessionInfo2;
import session.SessionResult;

public interface PresenterHost {
    void attachSource(SessionResult session);
    SessionInfo2 getPresenter();
}
