/*
 * Declares conversions from an AppSession2 and from an AnrIncident into a SessionRecord.
 */
package api.feature.request;

import anr.AnrIncident;
import session.AppSession2;
import session.SessionRecord;

public interface FeatureRequestMapper {
    SessionRecord convertRequest(AppSession2 _session);

    SessionRecord convertResult(AnrIncident _session);
}
