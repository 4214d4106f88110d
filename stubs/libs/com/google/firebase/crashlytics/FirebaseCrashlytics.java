// Stand-in for Firebase Crashlytics (crash reporting, not served by Maven Central and without its service
// here): keeps the log lines, custom keys and recorded exceptions the app hands it, in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Object> keys = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public void setCustomKey(String key, String value) { keys.put(key, value); }
    public void setCustomKey(String key, int value) { keys.put(key, value); }
    public void setCustomKey(String key, long value) { keys.put(key, value); }
    public void setCustomKey(String key, double value) { keys.put(key, value); }
    public void setCustomKey(String key, float value) { keys.put(key, value); }
    public void setCustomKey(String key, boolean value) { keys.put(key, value); }
}
