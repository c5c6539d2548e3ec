/*
 * Declares one check that maps a list of items to readiness results.
 */
package app.sessions3;

import java.util.List;
import java.util.Map;

public interface DataReadinessChecker {
    Map isDataReady(List items);
}
