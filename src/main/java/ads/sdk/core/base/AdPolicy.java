package ads.sdk.core.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the impressions reported per frequency position; a position is valid (already hit) once
 * one is recorded, and blocked once it reaches its cap (no cap unless one is set).
 */
public class AdPolicy {
    public static final AdPolicy INSTANCE = new AdPolicy();

    public final Map<String, Integer> counts = new HashMap<>();
    public final Map<String, Integer> caps = new HashMap<>();

    public static AdPolicy getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isValid(String position) {
        return counts.containsKey(position);
    }

    public synchronized boolean isBlocked(String position) {
        Integer cap = caps.get(position);
        return cap != null && counts.getOrDefault(position, 0) >= cap;
    }

    public synchronized void recordAll(String[] positions) {
        for (String position : positions) {
            counts.merge(position, 1, Integer::sum);
        }
    }
}
