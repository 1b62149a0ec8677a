package ads.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads a T from a server answer, found under the given path of object keys.
 */
public class JsonParser<T> {
    public final Class<T> type;
    public final String[] path;

    public JsonParser(Class<T> type, String... path) {
        this.type = type;
        this.path = path;
    }

    public T parse(String body) {
        JsonElement element = com.google.gson.JsonParser.parseString(body);
        // An empty path parses the whole body; each key steps one object deeper.
        for (String key : path) {
            element = element.getAsJsonObject().get(key);
        }
        return new Gson().fromJson(element, type);
    }

    /**
     * The answer's error code, 0 when it has none.
     */
    public static int codeOf(JsonObject answer) {
        JsonElement code = answer.get("code");
        // A missing or JSON-null code both read as 0.
        return code == null || code.isJsonNull() ? 0 : code.getAsInt();
    }
}
