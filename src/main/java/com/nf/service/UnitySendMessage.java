/*
 * Each helper fixes the receiving method name, so the game's Platform object must define
 * AdStatusListen, OnVideoAdReward and EnterForeground. EnterForeground passes its message
 * unchanged instead of as JSON.
 */
package com.nf.service;

import com.alibaba.fastjson.JSON;
import com.nf.ad.AdInfo;
import com.unity3d.player.UnityPlayer;

/**
 * Messages from Java to the game's "Platform" object; an AdInfo goes as its JSON.
 */
public class UnitySendMessage {

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        UnityPlayer.UnitySendMessage(objectName, methodName, message);
    }

    public static void AdStatusListen(AdInfo adInfo) {
        UnitySendMessage("Platform", "AdStatusListen", JSON.toJSONString(adInfo));
    }

    public static void OnVideoAdReward(AdInfo adInfo) {
        UnitySendMessage("Platform", "OnVideoAdReward", JSON.toJSONString(adInfo));
    }

    public static void EnterForeground(String message) {
        UnitySendMessage("Platform", "EnterForeground", message);
    }
}
