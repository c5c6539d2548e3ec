/*
 * Joins status, lookup, repro-mode listening and dismissal into one interface with show(String).
 * FACTORY is one shared Factory, and each call to its create returns a new SessionReplayConfig.
 */
package app.survey2;

import app.feedback.ReproModesListener;

public interface Survey extends SurveyStatus, Lookup, ReproModesListener, Dismissible {
    Factory FACTORY = Factory.instance;

    void show(String str);

    final class Factory {
        static final Factory instance = new Factory();

        private Factory() {
        }

        public final Survey create() {
            return new SessionReplayConfig();
        }
    }
}
