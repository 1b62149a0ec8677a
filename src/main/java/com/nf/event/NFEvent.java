package com.nf.event;

/**
 * A posted event: its key, its type and the arguments handed to the handler. Pooled by
 * EventCenter, so reset and clean reuse one object.
 */
public class NFEvent {
    public String mEventId;
    public String mType;
    private Object[] mArgs;

    public NFEvent(String key, String type, Object... args) {
        reset(key, type, args);
    }

    public void reset(String key, String type, Object... args) {
        mEventId = key;
        mType = type;
        // Null arguments become an empty array, so getCount and getObject never meet null.
        mArgs = args != null ? args : new Object[0];
    }

    public void clean() {
        // Drops the key, type and arguments, so a pooled event holds no references.
        reset(null, null);
    }

    public int getCount() {
        return mArgs.length;
    }

    /**
     * An index past the arguments gives null, as handlers read optional trailing arguments.
     */
    public Object getObject(int index) {
        return index >= 0 && index < mArgs.length ? mArgs[index] : null;
    }

    public Object getObject() {
        return getObject(0);
    }

    public String getString(int index) {
        Object value = getObject(index);
        // A missing or null argument gives null; anything else gives its toString.
        return value != null ? value.toString() : null;
    }

    public String getString() {
        return getString(0);
    }
}
