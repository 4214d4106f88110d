// Stand-in for the cohort analytics client that App.onCreate reports the first-open event to (an
// outside analytics service, not to be had here): keeps each logged event with its properties in
// memory, in the order logged.
package i3;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    public static final List<Map.Entry<String, Map<String, Object>>> events =
            Collections.synchronizedList(new ArrayList<>());

    public void c(String eventName, Map<String, ?> properties) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, new LinkedHashMap<String, Object>(properties)));
    }
}
