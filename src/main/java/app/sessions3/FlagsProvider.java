/*
 * Declares boolean device and user state checks plus a locale accessor.
 */
package app.sessions3;

public interface FlagsProvider {
    boolean isBetaBuild();
    
    boolean isDebuggable();
    
    boolean isTablet();
    
    boolean isNetworkAvailable();
    
    boolean isLoggedIn();
    
    String getLocale();
}
