/*
 * Request fields that fastjson fills from the game's JSON strings. executeName picks the action,
 * the other fields carry its arguments, and callBackName names the reply target.
 */
package com.nf.emoSdk;

import java.util.Map;

public class CallData {
    // 游戏事件
    public String eventName;

    // 平台事件
    public String executeName;
    // 事件的详细数据
    public Map<String, Object> eventData;

    // 游戏 cs 参数
    public String paramString;

    // 广告类型
    public int adType;

    // 广告ID
    public String adId;

    public String eventId;

    // 代码位
    public String placeId;

    public String adTypeName;

    public String callBackName;

    public String clickKey;
    public String sceneId;
}
