package app.payment;

/**
 * Mutable timing state for one analytics session.
 */
public final class AnalyticsSession {
    public long startTime;
    public long endTime;
    public boolean active;
}
