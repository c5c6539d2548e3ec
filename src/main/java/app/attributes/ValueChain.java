package app.attributes;

import app.functional.ValueConsumer;

/**
 * Holds a value, passes it through transformers and hands it to a consumer.
 */
public class ValueChain {
    private Object value;
    
    private ValueChain(Object value) {
        this.value = value;
    }
    
    public static ValueChain of(Object value) {
        return new ValueChain(value);
    }
    
    public ValueChain transform(Transformer transformer) {
        // Overwrites the held value and returns this same chain; the previous value is not kept.
        value = transformer.apply(value);
        return this;
    }
    
    public void consume(ValueConsumer consumer) {
        // Passes the current value, which may be null after a filter, to the consumer.
        consumer.apply(value);
    }
    
    public Object getValue() {
        return value;
    }
}
