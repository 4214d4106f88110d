/*
 * Mutable timing record with a start time, a measured duration and a flag for whether timing is
 * active.
 */
package app.payment;

public final class AnalyticsSession {
    public long startMillis;
    public long durationMillis;
    public boolean isRunning;
}
