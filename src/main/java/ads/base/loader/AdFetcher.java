package ads.base.loader;

import java.util.List;

import ads.core.Item;

/**
 * Fetches ads of one format from the ad server.
 */
public interface AdFetcher {
    /**
     * Returns a task the caller can cancel before the answer arrives.
     */
    LoadTask fetchPreload(String placementId, PreloadCallback callback);

    LoadTask fetchWithTemplates(String placementId, List<Item> templates, FetchCallback callback);

    LoadTask fetch(String placementId, FetchCallback callback);
}
