package app.util.timeago;

import timeformat.TimeDuration;

/**
 * PrettyTime calls formatDuration first and then passes its text to decorate.
 */
public interface TimeFormat {
    /**
     * Given a {@link TimeDuration}, return the full String representation of this {@link TimeFormat}.
     */
    String formatDuration(TimeDuration duration);

    /**
     * Decorate the format output given a {@link TimeDuration} context, and the particular textual format.
     *
     * @return The decorated format.
     */
    String decorate(TimeDuration duration, String time);

}
