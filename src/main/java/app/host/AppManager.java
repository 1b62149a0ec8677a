/*
 * Abstract hook with an init step, whose shared instance stays null until a caller assigns the
 * public field.
 */
package app.host;

public abstract class AppManager {
    public abstract void init();

    public static AppManager instance = null;

    public static AppManager getInstance() {
        return instance;
    }
}
