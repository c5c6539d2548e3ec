/*
 * Get and set pairs for an integer severity and an integer limit.
 */
package app.features;

public interface LimitController {
    void setSeverity(int value);

    int getSeverity();

    int getLimit();

    void setLimit(int value);
}
