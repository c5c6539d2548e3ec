/*
 * Extends SessionInfo2 with a flag saying whether it is the stitched-session lead.
 */
package app.session;

public interface StitchedSessionLead extends SessionInfo2 {
    boolean isStitchedSessionLead();
}
