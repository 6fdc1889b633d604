package app.util.timeago;

/**
 * Defines a common representation of a general time unit.
 */
public interface TimeUnit {
    long getMillisPerUnit();

    /**
     * Zero means unbounded. PrettyTime then uses the ratio to the next larger unit, except for the
     * largest unit.
     */
    long getMaxQuantity();
}
