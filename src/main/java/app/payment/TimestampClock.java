/*
 * Wraps a millisecond timestamp; each toCalendar call returns a new GregorianCalendar set to that
 * instant in the default time zone.
 */
package app.payment;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimestampClock {
    public final long timeMillis;

    public TimestampClock(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public final Calendar toCalendar() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public static final Companion companion = new Companion();

    public static final class Companion { }
}
