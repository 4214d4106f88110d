package app.payment;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Simple scheduler to execute an action once after a delay on the main thread.
 */
public final class DelayedTaskScheduler {
    public boolean scheduled;
    public Handler handler;

    /**
     * Runs the action synchronously on the caller's thread.
     */
    public static final void runAction(Function0 action) {
        action.invoke();
    }

    /**
     * Schedules the action to run after 230 seconds.
     * If already scheduled, returns immediately.
     */
    public final void schedule(final Function0<Unit> action) {
        if (scheduled) {
            return; // Task already scheduled
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // 230000 ms is 230 seconds; the action runs on the main thread.
        handler.postDelayed(() -> {
            // Run the provided action
            runAction(action);
        }, 230000L);

        this.handler = handler;
        scheduled = true;
    }
}
