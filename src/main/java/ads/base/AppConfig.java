/*
 * One shared, mutable settings object. Its fields are public and stay null or zero until the host
 * sets them, and Policy holds one placement check for each of native, banner and mrec.
 */
package ads.base;

/**
 * The SDK's settings; filters left null allow every placement.
 */
public class AppConfig {

    public interface PlacementFilter {
        boolean isAllowed(String placementId);
    }

    public interface Policy {
        boolean checkNative(String placementId);

        boolean checkBanner(String placementId);

        boolean checkMrec(String placementId);
    }

    public static final AppConfig INSTANCE = new AppConfig();

    public PlacementFilter placementFilter;
    public Policy policy;
    public int orientation;
    public int adExpireSeconds;

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
