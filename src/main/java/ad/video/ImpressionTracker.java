/*
 * Decides whether an ad impression may be reported, keeping a first-seen time per tag. Only the
 * "normal" type applies the rules; any other type returns false.
 */
package ad.video;

import ads.core.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class ImpressionTracker {

  public final String type;
  public final Map<String, Long> beginTimes;

  public ImpressionTracker(String type) {
    this.type = type;
    this.beginTimes = new HashMap<>();
  }

  public void clear() {
    beginTimes.clear();
  }

  public boolean checkReport(String tag, AdInfo.ImpressionRule impTracker, float mMaxImpRate) {
    switch (type) {
      case "normal":
        return isReportable(tag, impTracker, mMaxImpRate);
      default:
        return false;
    }
  }

  /**
   * A minimum rate or time of 0 turns that check off. The first-seen time is stored at the first
   * call that passes the rate test and is kept until clear(), even after a report. Time counts
   * whole seconds, so 2500 ms gives 2 and fails a minimum of 3.
   */
  public final boolean isReportable(String tag, AdInfo.ImpressionRule impTracker, float mMaxImpRate) {
    boolean rateOk = impTracker.getImpMinRate() == 0 || mMaxImpRate >= impTracker.getImpMinRate();
    if (!rateOk) {
      return false;
    }
    if (!beginTimes.containsKey(tag)) {
      beginTimes.put(tag, System.currentTimeMillis());
    }
    long beginTime = beginTimes.get(tag);
    int impTime = (int) ((System.currentTimeMillis() - beginTime) / 1000);
    boolean timeOk = impTracker.getImpMinTime() == 0 || impTime >= impTracker.getImpMinTime();
    if (!timeOk) {
      return false;
    }
    // Reportable only when LoadGate.isAllowed returns true for the tag and frequency.
    return LoadGate.getInstance().isAllowed(tag, impTracker.getFrequency());
  }

}
