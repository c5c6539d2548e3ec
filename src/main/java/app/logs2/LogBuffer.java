/*
 * Contract for a log store that appends into a StringBuilder and clears.
 */
package app.logs2;

public interface LogBuffer {
    void writeTo(boolean result, StringBuilder body);

    void clear();
}
