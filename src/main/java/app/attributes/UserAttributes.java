/*
 * Checks user attribute key and value lengths, and builds consumers and transformers that filter,
 * store or remove attributes in UserAttributeCache. The transformers drop anything whose cached
 * status is 1, and the consumers store or remove what reaches them. A pair that pairFilter rejects
 * becomes null, and setPairConsumer ignores null, so passing a pair through both stores it only
 * when it is allowed and valid.
 */
package app.attributes;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.di2.ServiceLocator;

import app.platform.Logger;

import app.model.UserAttributeEntry;

import app.storage.UserAttributeCache;

import app.functional.ValueConsumer;

/**
 * Validation, filtering and storing helpers for user attributes.
 */
public abstract class UserAttributes {
    
    /**
     * Reads the limit from ServiceLocator on every call and applies the same limit to the key and
     * to the value. For example, with a limit of 10, a 10-character key passes, while an
     * 11-character key or value fails and logs a warning.
     */
    public static boolean isValidAttribute(String key, String value) {
        int limit = ServiceLocator.getSmallLimit();
        boolean valid = key.length() <= limit && value.length() <= limit;
        if (!valid) {
            Logger.warn("IBG-Core", "Some user attributes weren't added. Max allowed user attributes characters limit is reached. Please note that you can add user attributes (key, value) with characters count up to " + limit + " characters.");
        }
        return valid;
    }
    
    public static boolean isValidPair(UserAttributeEntry attribute) {
        return isValidAttribute(attribute.getKey(), attribute.getValue());
    }
    
    /**
     * Casts the consumed value to a HashMap and deletes each of its keys from the cache. Only the
     * keys are read, and a null map does nothing.
     */
    public static ValueConsumer removeKeysConsumer() {
        return new ValueConsumer() {
            @Override
            public void apply(Object value) {
                removeKeys((HashMap) value);
            }
            
            private void removeKeys(HashMap keys) {
                if (keys != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) keys.entrySet()) {
                        UserAttributeCache.removeKey((String) entry.getKey());
                    }
                }
            }
        };
    }
    
    /**
     * Stores a key/value Pair in the cache. A null pair is skipped without logging. A null value
     * is logged at debug level and skipped. A key or value over the length limit is skipped after
     * the warning from isValidAttribute.
     */
    public static ValueConsumer setPairConsumer() {
        return new ValueConsumer() {
            @Override
            public void apply(Object value) {
                setPair((Pair) value);
            }
            
            private void setPair(Pair p) {
                if (p != null) {
                    if (p.second == null) {
                        Logger.debug("IBG-Core", "Passed null value to UserAttribute key: " + ((String) p.first) + ".Ignoring this attribute.");
                        return;
                    }
                    if (!UserAttributes.isValidAttribute((String) p.first, (String) p.second)) {
                        return;
                    }
                    UserAttributeCache.setAttribute((String) p.first, (String) p.second);
                }
            }
        };
    }
    
    /**
     * Returns null when the pair's key has cached status 1, and otherwise returns the same pair
     * unchanged.
     */
    public static Transformer pairFilter() {
        return new Transformer() {
            @Override
            public Object apply(Object value) {
                return filter((Pair) value);
            }
            
            private Pair filter(Pair p) {
                return UserAttributeCache.getStatus((String) p.first) == 1 ? null : p;
            }
        };
    }
    
    /**
     * Builds a new map and leaves the input untouched. It keeps only entries whose key status is
     * not 1 and whose key and value fit the length limit. A null input gives an empty map.
     */
    public static Transformer mapFilter() {
        return new Transformer() {
            @Override
            public Object apply(Object value) {
                return filter((HashMap) value);
            }
            
            private HashMap filter(HashMap map) {
                HashMap filtered = new HashMap<>();
                if (map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (UserAttributeCache.getStatus((String) entry.getKey()) != 1 && UserAttributes.isValidAttribute((String) entry.getKey(), (String) entry.getValue())) {
                            filtered.put((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                }
                return filtered;
            }
        };
    }
}
