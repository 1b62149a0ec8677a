/*
 * Adds foreground milliseconds to three persisted totals and fires an event when a total reaches
 * the minute threshold at its saved index. The totals are all time, the total within 24 hours of
 * first open, and a per-session total that BiTracker.init zeroes on every launch. init parses the
 * thresholds from three JSON resources; an empty one leaves its list null and disables that
 * section. Unlike LevelTracker, a threshold counts as reached when the total is equal or greater,
 * but only one threshold per section advances per call, so a large jump crosses further thresholds
 * on later ticks.
 */
package bi.tracking.progress;

import com.alibaba.fastjson.JSON;
import com.nf.common.lib.R;

import bi.tracking.BiTracker;
import app.event.EventCenter;
import app.util.AppInfoUtil;
import app.util.KeyTypeUtil;
import app.util.Logger;
import app.util.PrefsUtil;

import java.util.List;

/**
 * 在线时长追踪器。
 * <p>
 * 跟踪以下三类在线时长事件：
 * 1. 总在线分钟数 — 累计在线时长达到阈值时上报
 * 2. 24 小时内累计在线时长
 * 3. 24 小时内单次在线时长
 * </p>
 * <p>
 * 由 {@link BiTracker#init(android.content.Context)} 初始化，
 * 由主定时器每 5 秒通过 {@link BiTracker#updateOnline(long, long)} 委托调用。
 * </p>
 */
public class OnlineTimeTracker {

    // ── 状态 ──

    public List<Integer> levels24Hours = null;
    public List<Integer> levelsOnce24Hours = null;
    public List<Integer> levelsAllTime = null;
    /**
     * Copied from BiTracker.channelMode; only the all-time section's event names depend on it.
     */
    public int mode = 0;

    // ── 初始化 ──

    /**
     * 从资源配置加载在线时长阈值。
     *
     * @param channelMode 渠道模式（1 = duration_ 事件命名）
     */
    public void init(int channelMode) {
        try {
            // Set before parsing, so the naming mode holds even if a later parse throws.
            this.mode = channelMode;
            String h24Str = AppInfoUtil.getResourceString(R.string.lib_bi_online_24hours);
            if (!KeyTypeUtil.isEmptyString(h24Str))
                levels24Hours = JSON.parseArray(h24Str, Integer.class);
            String onceStr = AppInfoUtil.getResourceString(R.string.lib_bi_online_24hours_once);
            if (!KeyTypeUtil.isEmptyString(onceStr))
                levelsOnce24Hours = JSON.parseArray(onceStr, Integer.class);
            String allTimeStr = AppInfoUtil.getResourceString(R.string.lib_bi_online_all_time);
            if (!KeyTypeUtil.isEmptyString(allTimeStr))
                levelsAllTime = JSON.parseArray(allTimeStr, Integer.class);
        } catch (Exception e) {
            // Lists parsed before the exception stay loaded; only later ones remain null.
            EventCenter.post("Firebase_Data_Log", "LogException", e);
        }
    }

    // ── 在线时长累积（由主定时器每 5 秒调用） ──

    /**
     * 定期在线时长累积。评估三类阈值。
     *
     * @param onlineTime  本次心跳间隔经过的毫秒数
     * @param currentTime 当前时间戳（毫秒）
     */
    public void addOnlineTime(long onlineTime, long currentTime) {
        // ── 1. 总在线分钟数 ──
        if (levelsAllTime != null && levelsAllTime.size() > 0) {
            // Example: a stored 55000 plus a 5000 ms tick gives 60000.
            long cnt = PrefsUtil.getLong("online_all_time") + onlineTime;
            PrefsUtil.putLong("online_all_time", cnt);
            int count = PrefsUtil.getInt("online_all_time_idx");
            if (count < levelsAllTime.size()) {
                int onLineAll = levelsAllTime.get(count);
                // Minutes become milliseconds: a threshold of 10 needs 600000, so a total of
                // exactly 600000 fires.
                if (cnt >= (onLineAll * 60 * 1000)) {
                    String eventName;
                    if (mode == 1) {
                        // Last threshold names the previous value plus "m+"; for example
                        // [10,30,60] at the 60 step gives "duration_30m+". A single-entry list has
                        // no previous value, so its one step is named like the others.
                        if (count > 0 && count == levelsAllTime.size() - 1)
                            eventName = "duration_" + levelsAllTime.get(count - 1) + "m+";
                        else
                            eventName = "duration_" + onLineAll + "m";
                    } else {
                        // Example: a threshold of 10 gives "online_10mins_alltime".
                        eventName = "online_" + onLineAll + "mins_alltime";
                    }
                    // The index moves before sending, so a threshold fires once even while events
                    // wait in the queue.
                    PrefsUtil.putInt("online_all_time_idx", count + 1);
                    if (BiTracker.getInstance().isInitialized()) {
                        // The value sent is the cumulative milliseconds, not the threshold
                        // minutes.
                        BiTracker.getInstance().logEvent(eventName, Long.toString(cnt));
                    } else {
                        BiTracker.getInstance().addPendingEvent(eventName);
                    }
                    Logger.logDebugTagged("nf_common_lib_bi", "总在线时长" + eventName);
                }
            }
        }

        // ── 2. 24 小时内累计在线时长 ──
        if (levels24Hours != null && levels24Hours.size() > 0) {
            long installMs = PrefsUtil.getLong("first_open_time");
            // Outside the first 24 hours this section stops adding; the stored total and index
            // stay as they were.
            if (currentTime - installMs <= 86400000L) {
                long cnt24h = PrefsUtil.getLong("online_24hours") + onlineTime;
                PrefsUtil.putLong("online_24hours", cnt24h);
                int onLine24Index = PrefsUtil.getInt("online_24hours_idx");
                if (onLine24Index < levels24Hours.size()) {
                    int onLine24 = levels24Hours.get(onLine24Index);
                    if (cnt24h >= (onLine24 * 60 * 1000)) {
                        PrefsUtil.putInt("online_24hours_idx", onLine24Index + 1);
                        // Example: a threshold of 30 gives "online_30mins_24hours".
                        String eventName = "online_" + onLine24 + "mins_24hours";
                        if (BiTracker.getInstance().isInitialized()) {
                            BiTracker.getInstance().logEvent(eventName, Long.toString(cnt24h));
                        } else {
                            BiTracker.getInstance().addPendingEvent(eventName);
                        }
                        Logger.logDebugTagged("nf_common_lib_bi", "24小时内在线时长" + eventName);
                    }
                }
            }
        }

        // ── 3. 24 小时内单次在线时长 ──
        if (levelsOnce24Hours != null && levelsOnce24Hours.size() > 0) {
            long installMs = PrefsUtil.getLong("first_open_time");
            if (currentTime - installMs <= 86400000L) {
                // The total restarts each launch but its index does not. Example: with [5,10],
                // once 5 minutes fires in one session, a later session must reach 10 minutes on
                // its own.
                long cnt24h = PrefsUtil.getLong("online_24hours_once") + onlineTime;
                PrefsUtil.putLong("online_24hours_once", cnt24h);
                int oncePlayIndexID = PrefsUtil.getInt("online_24hours_once_idx");
                if (oncePlayIndexID < levelsOnce24Hours.size()) {
                    int onLine24Once = levelsOnce24Hours.get(oncePlayIndexID);
                    if (cnt24h >= (onLine24Once * 60 * 1000)) {
                        PrefsUtil.putInt("online_24hours_once_idx", oncePlayIndexID + 1);
                        // Example: a threshold of 5 gives "online_5mins_24hours_once".
                        String eventName = "online_" + onLine24Once + "mins_24hours_once";
                        if (BiTracker.getInstance().isInitialized()) {
                            BiTracker.getInstance().logEvent(eventName, Long.toString(cnt24h));
                        } else {
                            BiTracker.getInstance().addPendingEvent(eventName);
                        }
                        Logger.logDebugTagged("nf_common_lib_bi", "24小时内单句在线时长" + eventName);
                    }
                }
            }
        }
    }
}
