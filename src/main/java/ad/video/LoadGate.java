/*
 * Singleton gate that decides whether a scene may request ads for a set of positions. isAllowed
 * requires, for each position, that the scene is already pending or the policy accepts the
 * position, and that the policy does not block it. recordAllowed runs the same check, then marks
 * the scene pending and records the positions with the policy.
 */
package ad.video;

import ads.sdk.core.base.AdPolicy;

import java.util.HashSet;
import java.util.Set;

public class LoadGate {

    public static synchronized LoadGate getInstance() {
        return Holder.INSTANCE;
    }

    public final Set<String> pendingRequests = new HashSet<>();

    /**
     * An empty positions array passes, since the loop never runs; once a scene is pending, only
     * the blocked check still applies to its positions.
     */
    public boolean isAllowed(String scene, String[] positions) {
        for (String pos : positions) {
            final boolean hit = pendingRequests.contains(scene) || AdPolicy.getInstance().isValid(pos);
            final boolean notExceed = !AdPolicy.getInstance().isBlocked(pos);
            if (!hit || !notExceed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records only when the gate allows: the scene is marked pending and every position is
     * recorded with the policy.
     */
    public void recordAllowed(String scene, String[] positions) {
        if (!isAllowed(scene, positions)) {
            return;
        }
        pendingRequests.add(scene);
        AdPolicy.getInstance().recordAll(positions);
    }

    public static class Holder {
        public static final LoadGate INSTANCE = new LoadGate();
    }
}
