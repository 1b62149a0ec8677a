package ads.base.loader;

import java.util.List;

import ads.core.Item;
import ads.core.Page;
import ads.sdk.core.common.AdError;

/**
 * Answer to a preload: the page header and its ad templates, or an error.
 */
public interface PreloadCallback {
    /**
     * The items can later be passed to fetchWithTemplates as its templates.
     */
    void onLoaded(Page page, List<Item> items);

    void onError(AdError error);
}
