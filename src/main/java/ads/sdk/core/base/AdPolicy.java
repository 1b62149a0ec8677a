package ads.sdk.core.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the impressions reported per frequency position; any named position is valid, and it is
 * blocked once it reaches its cap (one report unless another cap is set).
 */
public class AdPolicy {
    public static final AdPolicy INSTANCE = new AdPolicy();

    public final Map<String, Integer> counts = new HashMap<>();
    public final Map<String, Integer> caps = new HashMap<>();

    public static AdPolicy getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isValid(String position) {
        // Only checks that the name is non-empty; counts play no part here.
        return !TextUtils.isEmpty(position);
    }

    public synchronized boolean isBlocked(String position) {
        // A position with no cap set allows one report, so a single recordAll blocks it.
        return counts.getOrDefault(position, 0) >= caps.getOrDefault(position, 1);
    }

    public synchronized void recordAll(String[] positions) {
        for (String position : positions) {
            // Each listed position counts once per listing, so a position listed twice counts two.
            counts.merge(position, 1, Integer::sum);
        }
    }
}
