/*
 * Implements GameBridge for a Unity build: messages pass straight to UnityPlayer.UnitySendMessage,
 * and the tagged customMethod forms hand tag, method name and param to EventCenter.post or
 * postForString.
 */
package com.nf.jni;

import com.unity3d.player.UnityPlayer;

import app.bridge.GameBridge;
import app.event.EventCenter;

/**
 * The program's game bridge: messages go to the Unity player, tagged calls to EventCenter.
 */
public class UnityGameBridge extends GameBridge {

    @Override
    public void UnitySendMessage(String className, String methodName, String param) {
        UnityPlayer.UnitySendMessage(className, methodName, param);
    }

    /**
     * The untagged forms do nothing and the string form returns an empty string, so only calls
     * that carry a tag reach a handler.
     */
    @Override
    public void customMethod(String methodName, String param) {
    }

    @Override
    public void customMethod(String tag, String methodName, String param) {
        EventCenter.post(tag, methodName, param);
    }

    @Override
    public String customMethodByString(String methodName, String param) {
        return "";
    }

    @Override
    public String customMethodByString(String tag, String methodName, String param) {
        return EventCenter.postForString(tag, methodName, param);
    }

    @Override
    public void toPay(int state, int good) {
    }
}
