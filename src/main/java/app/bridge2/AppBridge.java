/*
 * Declares an abstract set of callbacks whose implementation is published through the public
 * static instance field; getInstance returns null until something assigns that field.
 */
package app.bridge2;

public abstract class AppBridge {

    public static AppBridge instance;

    public static AppBridge getInstance() {
        return instance;
    }

    public abstract void onIntPair(int p1, int p2);

    public abstract void onTimedValue(String s, int p2, float p3);

    public abstract void onNamed(String s);

    public abstract void onMessage(String s);

    public abstract String getVersion();

    public abstract void onCode(int code);

    public abstract void onText(String text);
}
