package socketserver.extras;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra values a caller keeps with the WAN socket session.
 */
public class SocketExtras {

    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
