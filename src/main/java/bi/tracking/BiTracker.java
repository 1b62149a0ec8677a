/*
 * Tracks analytics milestones. init counts days since first open and, when that count changes,
 * fires a matching retention event and resets per-day counters, then starts a timer. Every 5
 * seconds the timer sends one queued event and passes the elapsed foreground time to
 * OnlineTimeTracker. Events are sent through logEvent once isInitialized reports ready and are
 * queued in pendingEvents otherwise; LevelTracker and OnlineTimeTracker use the same send-or-queue
 * path through the singleton. recordFirstOpen should run before init, because init reads
 * first_open_time and the first timer interval is measured from sessionStartTime, which starts at
 * zero. onBackground and onForeground keep paused time out of each interval.
 */
package bi.tracking;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nf.common.lib.R;

import bi.tracking.progress.LevelTracker;
import bi.tracking.progress.OnlineTimeTracker;
import app.event.EventCenter;
import app.util.AppInfoUtil;
import app.util.DayUtil;
import app.util.KeyTypeUtil;
import app.util.Logger;
import app.util.PooledBundle;
import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Firebase/BI 事件追踪管理器（委托模式）。
 * <p>
 * 本类作为入口 facade，将关卡进度追踪和在线时长追踪委托给独立的内部组件：
 * - {@link LevelTracker} — 主线 + 24 小时关卡完成事件
 * - {@link OnlineTimeTracker} — 在线时长里程碑事件
 * </p>
 */
public class BiTracker {
    public static BiTracker instance;
    /**
     * Synchronized because the timer thread removes entries while level and online trackers may
     * add them from other threads.
     */
    public final List<String> pendingEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Caches readiness; once true, the event-bus query is skipped on every later call.
     */
    public boolean firebaseInitialized = false;
    /**
     * Set by init; LevelTracker reads it to decide whether natural-day events still apply.
     */
    public long runningDays = 0;
    public long pauseStartTime;
    public long pausedDuration;
    public List<Integer> retentionDays = null;
    public boolean inBackground = false;
    public boolean started = false;
    public long sessionStartTime;
    /**
     * Set to 1 in init when the channel string contains "BI_MI"; it selects alternate event names
     * here and in both trackers.
     */
    public int channelMode = 0;

    // ── 委托追踪器 ──
    public final LevelTracker levelTracker = new LevelTracker();
    public final OnlineTimeTracker onlineTracker = new OnlineTimeTracker();

    // ── 单例访问 ──

    public static BiTracker getInstance() {
        if (instance == null) {
            instance = new BiTracker();
        }
        return instance;
    }

    // ── 公共接口 ──

    public long getRunningDays() {
        return runningDays;
    }

    public void addPendingEvent(String event) {
        this.pendingEvents.add(event);
    }

    public void logEvent(String name, String value) {
        // The value travels only in the bundle under "nf_value"; the plain event carries just the
        // name.
        PooledBundle bundle = PooledBundle.create("nf_value", value);
        EventCenter.post("Firebase_onEvent", "LogEvent", name);
        EventCenter.post("HPAnalytics", "LogEvent_NFBundle", name, bundle);
    }

    public boolean isInitialized() {
        // Polls only while false, so a not-ready answer is asked again on the next call.
        if (!firebaseInitialized)
            firebaseInitialized = EventCenter.postForBoolean("Firebase_GetData", "Init");
        return firebaseInitialized;
    }

    public final String getRetentionEventName(long days) {
        // For example, 3 days gives "Retention3" in mode 1 and "d3_retention" otherwise.
        return channelMode == 1 ? "Retention" + days : "d" + days + "_retention";
    }

    /**
     * 初始化追踪系统：计算存活天数、检查留存事件、启动在线追踪。
     */
    public void init(Context context) {
        try {
            String chaneel = AppInfoUtil.getResourceString(R.string.lib_bi_channel);
            if (chaneel.contains("BI_MI"))
                this.channelMode = 1;
            this.runningDays = DayUtil.daysSince(PrefsUtil.getLong("first_open_time"));
            Logger.logDebugTagged("nf_common_lib_bi", "running_days=" + this.runningDays);
            // The new count is stored first, so the retention check and counter resets run once
            // per day value; a second launch on the same day skips them.
            if (this.runningDays != PrefsUtil.getLong("running_days")) {
                PrefsUtil.putLong("running_days", this.runningDays);
                String str = AppInfoUtil.getResourceString(R.string.lib_bi_retention);
                if (!KeyTypeUtil.isEmptyString(str))
                    this.retentionDays = JSON.parseArray(str, Integer.class);
                if (this.retentionDays != null)
                    for (int i = 0; i < this.retentionDays.size(); i++) {
                        // Compares the unboxed Integer with the long day count; the break means at
                        // most one event even if the list repeats a day.
                        if (this.retentionDays.get(i) == this.runningDays) {
                            String eventName = getRetentionEventName(this.runningDays);
                            if (isInitialized()) {
                                logEvent(eventName, Long.toString(runningDays));
                            } else {
                                this.pendingEvents.add(eventName);
                            }
                            Logger.logDebugTagged("nf_common_lib_bi", "UniversalRBI 登录天数" + eventName);
                            break;
                        }
                    }
                // Resets the per-day ad and level counters so a new running day counts from zero.
                PrefsUtil.putInt("int_natural_day_count", 0);
                PrefsUtil.putInt("int_natural_day_idx", 0);
                PrefsUtil.putInt("rv_natural_day_count", 0);
                PrefsUtil.putInt("rv_natural_day_idx", 0);
                PrefsUtil.putLong("", 0L);
                PrefsUtil.putInt("natural_day_level_idx", 0);
                PrefsUtil.putBoolean("app_update_long", false);
            }
            this.started = true;
            // Per-session online time restarts on every init, while its saved threshold index and
            // the other totals carry over.
            PrefsUtil.putLong("online_24hours_once", 0L);
            initOnlineTracking();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // While backgrounded the tick returns early and sessionStartTime stays fixed;
                    // the next foreground tick subtracts pausedDuration from the whole span.
                    if (BiTracker.this.inBackground)
                        return;
                    long currentTime = System.currentTimeMillis();
                    // Example: sessionStartTime 10000, now 15000 and pausedDuration 2000 count
                    // 3000 ms online.
                    long totalOnlineTime = currentTime - BiTracker.this.sessionStartTime - BiTracker.this.pausedDuration;
                    if (isInitialized() && BiTracker.this.pendingEvents.size() > 0) {
                        // Only the oldest queued event is sent per tick, with its own name as
                        // value, so three queued events take about three ticks.
                        String event = BiTracker.this.pendingEvents.get(0);
                        BiTracker.this.logEvent(event, event);
                        BiTracker.this.pendingEvents.remove(event);
                    }
                    BiTracker.this.updateOnline(totalOnlineTime, currentTime);
                    // Both are reset so the next tick reports only time since this one.
                    BiTracker.this.pausedDuration = 0L;
                    BiTracker.this.sessionStartTime = currentTime;
                }
            };
            Timer timer = new Timer();
            // The first run comes after 1 second, then one every 5 seconds.
            timer.schedule(timerTask, 1000L, 5000L);
        } catch (Exception e) {
            // An exception anywhere above aborts the rest of init, including starting the timer,
            // and is only logged.
            Logger.logErrorTagged("nf_common_lib_bi", "init " + e.getMessage());
        }
    }

    public void recordFirstOpen() {
        // Only the first call ever stores the first-open time; later calls just restart the
        // session clock.
        if (PrefsUtil.getLong("first_open_time") == 0L)
            PrefsUtil.putLong("first_open_time", System.currentTimeMillis());
        this.sessionStartTime = System.currentTimeMillis();
    }

    // ── 内部：在线追踪初始化 ──

    public final void initOnlineTracking() {
        onlineTracker.init(channelMode);
    }

    // ── 关卡完成 ──

    public void onLevelEnd() {
        levelTracker.onLevelComplete(channelMode);
    }

    // ── 内部：在线时长累积 ──

    public final void updateOnline(long onlineTime, long currentTime) {
        onlineTracker.addOnlineTime(onlineTime, currentTime);
    }

    // ── 生命周期 ──

    public void onBackground() {
        this.inBackground = true;
        // pauseStartTime is recorded only after init has run; inBackground is set either way.
        if (this.started)
            this.pauseStartTime = System.currentTimeMillis();
    }

    public void onForeground() {
        // The pauseStartTime > 0 check skips a foreground call that had no recorded background
        // start.
        if (this.started && this.pauseStartTime > 0L)
            this.pausedDuration += System.currentTimeMillis() - this.pauseStartTime;
        this.inBackground = false;
    }
}
