package app.util.timeago;

import java.util.Locale;

/**
 * Allows an object to be localized.
 */
public interface LocaleAware<TYPE> {

    /**
     * PrettyTime ignores the returned value, so implementations must apply the locale to
     * themselves.
     */
    TYPE localize(Locale locale);
}
