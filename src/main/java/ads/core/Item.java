package ads.core;

/**
 * One ad template of a preload answer.
 */
public class Item {
    /**
     * Both fields stay null when the answer leaves them out.
     */
    public String type;
    public String wid;
}
