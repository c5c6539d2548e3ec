/*
 * Runs caller-supplied code inside a try/catch and passes any Exception to a replaceable handler
 * instead of letting it propagate. The handler starts as a BasicExceptionHandler. Three fluent
 * setters replace it and return this, so calls can be chained before running code.
 */
package app.safe;

import app.errors.BasicExceptionHandler;
import app.errors.ExceptionHandler;
import app.errors.TaggedExceptionHandler;
import app.functions.ThrowingRunnable;
import app.functions.ThrowingSupplier;

/**
 * Wraps a given function in a try and catch block
 */
public final class SafeExecutor {

    /**
     * Each setter replaces this handler outright; the three run methods read it at call time, so a
     * change affects later calls only.
     */
    private ExceptionHandler handler = new BasicExceptionHandler();

    public void runSafely(ThrowingRunnable function) {
        try {
            function.run();
        } catch (Exception e) {
            handler.handle(e);
        }
    }

    public Object callSafely(ThrowingSupplier supplier) {
        try {
            return supplier.get();
        } catch (Exception e) {
            handler.handle(e);
        }
        // Reached only after an exception, so a null result here can mean either a failure or a
        // supplier that returned null.
        return null;
    }

    public Object callSafelyOr(ThrowingSupplier supplier, Object defaultValue) {
        try {
            Object value = supplier.get();
            // A null from the supplier also yields the default: for example, get() returning null
            // with a default of 5 gives 5, and no handler call is made.
            if (value != null) return value;
            else return defaultValue;
        } catch (Exception e) {
            handler.handle(e);
        }
        return defaultValue;
    }

    public SafeExecutor setHandler(ExceptionHandler handler) {
        this.handler = handler;
        return this;
    }

    public SafeExecutor useDefaultHandler() {
        this.handler = new TaggedExceptionHandler("ExceptionHandler");
        return this;
    }

    public SafeExecutor useNamedHandler(String name) {
        this.handler = new TaggedExceptionHandler(name);
        return this;
    }

}
