// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// hears an event's upload.
package com.bytedance.sdk.openadsdk.events.listener;

public interface AdEventListener {
}
