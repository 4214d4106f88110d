// Stand-in for the analytics SDK's logcat logger (the logger of the analytics code copied into the
// app, not served here): writes the messages it gets to android.util.Log.
package g3;

import android.util.Log;

public class a_2 {
    public static final Companion b = new Companion();

    public static final class Companion {
        private final a_2 logger = new a_2();

        public a_2 a() {
            return logger;
        }
    }

    public void b(String message) {
        Log.e("Analytics", message);
    }
}
