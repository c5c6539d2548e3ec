/*
 * An empty class whose single instance is created eagerly and exposed through a static field.
 */
package app.platform;

public final class SingletonHolder {

    public static final SingletonHolder instance = new SingletonHolder();
    private SingletonHolder() {
    }
}
