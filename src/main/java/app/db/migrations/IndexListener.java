/*
 * Callback that is given an integer id through onIndex.
 */
package app.db.migrations;

public interface IndexListener {
    void onIndex(int id);
}
