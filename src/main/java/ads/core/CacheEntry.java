/*
 * Wraps one value with typed getters that return null when the value is some other type; for
 * example, getBoolean on a stream gives null.
 */
package ads.core;

import java.io.InputStream;

/**
 * One in-memory cached value.
 */
public class CacheEntry {
    public final Object value;

    public CacheEntry(Object value) {
        this.value = value;
    }

    public Object getObject() {
        return value;
    }

    public Boolean getBoolean() {
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public InputStream getStream() {
        return value instanceof InputStream ? (InputStream) value : null;
    }
}
