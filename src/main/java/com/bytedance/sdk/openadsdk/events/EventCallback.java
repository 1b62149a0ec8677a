package com.bytedance.sdk.openadsdk.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller's part of an event: whether to send it, its data, and extra fields to add.
 */
public interface EventCallback {
    /**
     * Adds the caller's own fields to data; may throw JSONException.
     */
    void fillData(JSONObject data) throws JSONException;

    boolean isEnabled();

    Object getData();
}
