package app.util.timeago;

import org.ocpsoft.prettytime.Duration;

/**
 * PrettyTime calls formatDuration first and then passes its text to decorate.
 */
public interface TimeFormat {
    /**
     * Given a {@link TimeDuration}, return the full String representation of this {@link TimeFormat}.
     */
    String formatDuration(Duration duration);

    /**
     * Decorate the format output given a {@link TimeDuration} context, and the particular textual format.
     *
     * @return The decorated format.
     */
    String decorate(Duration duration, String time);

}
