/*
 * Collects a request's parameters in insertion order and renders them either as a Gson JSON body
 * or as a map of string values for a query.
 */
package ads.core;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ad server request: its url and parameters, sent as a JSON body or as query parameters.
 */
public class RequestBuilder {
    public final String url;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return new Gson().toJson(params);
    }

    public Map<String, String> getParams() {
        Map<String, String> query = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" and a nested object into its
            // toString, unlike the JSON body.
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return query;
    }
}
