/*
 * Keeps named Properties sets in a shared static map; getProperty returns null when either the set
 * or the property name is absent.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesCache {

    public static Map<String, Properties> propertiesMap = new HashMap<String, Properties>() {
    };

    public static String getProperty(String mapKey, String name) {
        if (propertiesMap.containsKey(mapKey)) {
            Properties properties = propertiesMap.get(mapKey);
            return properties.getProperty(name);
        }
        return null;
    }
}
