/*
 * Holds one page's header and its list of items, exposed through plain getters.
 */
package ads.core;

import java.util.List;

public class PageData {
    public Page header;
    public List<Item> items;

    public Page getHeader() {
        return header;
    }

    public List<Item> getItems() {
        return items;
    }
}
