/*
 * ValueSource that can be started and stopped and reports an integer count.
 */
package app.lifecycle2;

public interface CountingSource extends ValueSource {
    void start();
    void stop();
    int getCount();
}
