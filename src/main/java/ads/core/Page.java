package ads.core;

/**
 * Paging header of a preload answer.
 */
public class Page {
    public int page;
    public int size;
    public int total;

    /**
     * Values are stored as given, without checks.
     */
    public Page(int page, int size, int total) {
        this.page = page;
        this.size = size;
        this.total = total;
    }
}
