/*
 * Counts completed levels in three persisted counters and fires an event when a counter equals the
 * next configured threshold. The counters cover all time, the first 24 hours after first open, and
 * the natural day, whose index BiTracker.init resets when the running-day count changes. Threshold
 * lists and saved indices load lazily on the first onLevelComplete through reportGameEnd, so the
 * dayType of that first call fixes naming for the life of the object. Each list is matched in
 * order through a saved index that advances on a match, so each threshold fires at most once.
 * Events go through BiTracker's send-or-queue path.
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
 * 关卡完成事件追踪器。
 * <p>
 * 跟踪以下三类关卡事件：
 * 1. 游戏总关卡数 — 从配置中读取完成总数，在达到时上报事件
 * 2. 24 小时内关卡数 — 首次启动 24 小时内的关卡完成数
 * 3. 自然日关卡数 — 每日关卡完成数
 * </p>
 * <p>
 * {@link BiTracker#onLevelEnd()} 委托到 {@link #onLevelComplete(int)}。
 * </p>
 */
public class LevelTracker {

    // ── 状态 ──

    public boolean gameEndReported = false;
    public List<Integer> allTimeLevels = null;
    public List<Integer> levels24Hours = null;
    /**
     * In-memory copy of new_level_idx, loaded once and written back together with the stored
     * value.
     */
    public int newLevelIndex = 0;
    public List<Integer> naturalDayLevels = null;
    public int naturalDayLevelIndex = 0;
    /**
     * Fixed by the first reportGameEnd call; drives both name helpers and the natural-day skip
     * rule.
     */
    public int userDayType = 0;

    // ── 内部辅助 ──

    public final String firstDayEventName(long cnt) {
        // Example: cnt 5 gives "firstday_complete_5" for day type 1, "game_end_5" otherwise.
        if (userDayType == 1)
            return "firstday_complete_" + cnt;
        return "game_end_" + cnt;
    }

    /**
     * Example: cnt 20 gives "game_complete_20" for day type 1, "game_end_20_alltime" otherwise.
     */
    public final String gameCompleteEventName(long cnt) {
        if (userDayType == 1)
            return "game_complete_" + cnt;
        return "game_end_" + cnt + "_alltime";
    }

    public final void reportGameEnd(int dayType) {
        // The flag is set before parsing, so a failed parse is not retried; any list left null
        // disables its section.
        if (gameEndReported)
            return;
        gameEndReported = true;
        userDayType = dayType;
        try {
            // 读取 R.string 配置
            String allTimeStr = AppInfoUtil.getResourceString(R.string.lib_bi_game_end_all);
            if (!KeyTypeUtil.isEmptyString(allTimeStr))
                allTimeLevels = JSON.parseArray(allTimeStr, Integer.class);
            // Loading the saved index lets progress toward the next threshold survive restarts.
            newLevelIndex = PrefsUtil.getInt("new_level_idx");

            String h24Str = AppInfoUtil.getResourceString(R.string.lib_bi_game_end_24hours);
            if (!KeyTypeUtil.isEmptyString(h24Str))
                levels24Hours = JSON.parseArray(h24Str, Integer.class);
            naturalDayLevelIndex = PrefsUtil.getInt("natural_day_level_idx");

            String naturalStr = AppInfoUtil.getResourceString(R.string.lib_bi_game_end);
            if (!KeyTypeUtil.isEmptyString(naturalStr))
                naturalDayLevels = JSON.parseArray(naturalStr, Integer.class);
        } catch (Exception e) {
            EventCenter.post("Firebase_Data_Log", "LogException", e);
        }
    }

    // ── 公共接口 ──

    /**
     * 关卡完成事件触发时调用。上报三类关卡事件。
     *
     * @param dayType 用户分层日类型
     *                （1 = firstday_complete_ 前缀，其他值 = game_end_ 前缀）
     */
    public void onLevelComplete(int dayType) {
        reportGameEnd(dayType);

        // ── 1. 总关卡数 ──
        if (allTimeLevels != null && allTimeLevels.size() > 0) {
            // This index is read from storage on every call, unlike the other two, which are
            // cached in fields.
            int count = PrefsUtil.getInt("total_level_idx");
            // The counter grows even when no threshold matches. Example: with list [5,10] and
            // index 0, the fifth completion fires and moves the index to 1.
            long total = PrefsUtil.getLong("total_level_count") + 1L;
            PrefsUtil.putLong("total_level_count", total);
            // Exact equality: a threshold already below the current total never matches, and later
            // thresholds stay unreachable.
            if (count < allTimeLevels.size() && total == allTimeLevels.get(count)) {
                PrefsUtil.putInt("total_level_idx", count + 1);
                String eventName = gameCompleteEventName(total);
                if (BiTracker.getInstance().isInitialized()) {
                    BiTracker.getInstance().logEvent(eventName, Long.toString(total));
                } else {
                    BiTracker.getInstance().addPendingEvent(eventName);
                }
                Logger.logDebugTagged("nf_common_lib_bi", "总关卡数" + eventName);
            }
        }

        // ── 2. 24 小时内关卡数 ──
        if (levels24Hours != null && levels24Hours.size() > 0) {
            long installMs = PrefsUtil.getLong("first_open_time");
            // Counts only within 86,400,000 ms (24 hours) of first open; after that the stored
            // count stops changing.
            if (System.currentTimeMillis() - installMs <= 86400000L) {
                long cnt24h = PrefsUtil.getLong("new_level_count") + 1L;
                PrefsUtil.putLong("new_level_count", cnt24h);
                if (newLevelIndex < levels24Hours.size()
                        && cnt24h == levels24Hours.get(newLevelIndex)) {
                    newLevelIndex++;
                    PrefsUtil.putInt("new_level_idx", newLevelIndex);
                    // Example: a count of 3 gives "game_end_3_tf"; this name does not depend on
                    // day type.
                    String eventName = "game_end_" + cnt24h + "_tf";
                    if (BiTracker.getInstance().isInitialized()) {
                        BiTracker.getInstance().logEvent(eventName, Long.toString(cnt24h));
                    } else {
                        BiTracker.getInstance().addPendingEvent(eventName);
                    }
                    Logger.logDebugTagged("nf_common_lib_bi", "24小时内关卡数" + eventName);
                }
            }
        }

        // ── 3. 自然日关卡数 ──
        boolean shouldSkipNaturalDay = false;
        // For day type 1, natural-day events stop once the app has been running for 2 or more
        // days.
        if (userDayType == 1 && BiTracker.getInstance().getRunningDays() >= 2L)
            shouldSkipNaturalDay = true;
        if (!shouldSkipNaturalDay)
            if (naturalDayLevels != null && naturalDayLevels.size() > 0) {
                long cnt = PrefsUtil.getLong("") + 1L;
                PrefsUtil.putLong("", cnt);
                // Same exact-match rule as above: the index advances only when the count equals
                // its threshold.
                if (naturalDayLevelIndex < naturalDayLevels.size()
                        && cnt == naturalDayLevels.get(naturalDayLevelIndex)) {
                    naturalDayLevelIndex++;
                    PrefsUtil.putInt("natural_day_level_idx", naturalDayLevelIndex);
                    String eventName = firstDayEventName(cnt);
                    if (BiTracker.getInstance().isInitialized()) {
                        BiTracker.getInstance().logEvent(eventName, Long.toString(cnt));
                    } else {
                        BiTracker.getInstance().addPendingEvent(eventName);
                    }
                    Logger.logDebugTagged("nf_common_lib_bi", "自然日内关卡数" + eventName);
                }
            }
    }
}
