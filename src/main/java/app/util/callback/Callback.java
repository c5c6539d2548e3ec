package app.util.callback;

/**
 * Function taking one argument and returning a result.
 */
public interface Callback {

    /**
     * Both the argument and the result are Object, so nothing is type-checked at compile time.
     */
    Object invoke(Object param);

}
