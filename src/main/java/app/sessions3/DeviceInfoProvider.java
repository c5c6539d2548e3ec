/*
 * Combines app, session and flag accessors, and adds report building from a ReportConfig and a
 * debug-mode check.
 */
package app.sessions3;

import report.ReportConfig;
import report.SessionReport;

public interface DeviceInfoProvider extends AppInfoProvider, SessionInfo2, FlagsProvider {
    SessionReport buildReport(ReportConfig receiver);

    boolean isDebugMode();
}
