/*
 * Turns a Date into a relative-time phrase by measuring its distance from now. It picks the first
 * registered unit, in ascending size, whose range covers that distance, and lets the unit's
 * formatter render and decorate the text. Units and their formatters live in a concurrent map
 * filled by the constructor. A sorted unit list is built lazily by format and cached until another
 * unit is registered. The constructor fixes the locale and pushes it to every unit and formatter
 * that supports localization.
 */
package app.util.timeago;

import timeformat.TimeDuration;
import timeformat.UnitFormatter;

import j$.time.Instant;
import j$.util.Comparator$_CC;
import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ocpsoft.prettytime.impl.ResourcesTimeUnit;
import org.ocpsoft.prettytime.units.Century;
import org.ocpsoft.prettytime.units.Day;
import org.ocpsoft.prettytime.units.Decade;
import org.ocpsoft.prettytime.units.Hour;
import org.ocpsoft.prettytime.units.JustNow;
import org.ocpsoft.prettytime.units.Millennium;
import org.ocpsoft.prettytime.units.Millisecond;
import org.ocpsoft.prettytime.units.Minute;
import org.ocpsoft.prettytime.units.Month;
import org.ocpsoft.prettytime.units.Second;
import org.ocpsoft.prettytime.units.Week;
import org.ocpsoft.prettytime.units.Year;

public class PrettyTime {
    public String reference;
    public volatile Locale locale;
    public final Map<app.util.timeago.TimeUnit, TimeFormat> formats;

    /**
     * Units in ascending milliseconds per unit; null means the list must be rebuilt, and volatile
     * makes a rebuilt list visible across threads.
     */
    public volatile List<app.util.timeago.TimeUnit> sortedUnits;

    public PrettyTime(final Locale locale) {
        // registerUnit reads this field, so it holds the default during registration; the
        // requested locale is applied afterwards by the loops below.
        this.locale = Locale.getDefault();
        this.formats = new ConcurrentHashMap<>();
        this.reference = null;
        this.registerUnit(new JustNow());
        this.registerUnit(new Millisecond());
        this.registerUnit(new Second());
        this.registerUnit(new Minute());
        this.registerUnit(new Hour());
        this.registerUnit(new Day());
        this.registerUnit(new Week());
        this.registerUnit(new Month());
        this.registerUnit(new Year());
        this.registerUnit(new Decade());
        this.registerUnit(new Century());
        this.registerUnit(new Millennium());
        final Locale localToUse = (locale != null) ? locale : Locale.getDefault();
        this.locale = localToUse;
        for (final app.util.timeago.TimeUnit unit : this.formats.keySet()) {
            if (unit instanceof LocaleAware) {
                ((LocaleAware<app.util.timeago.TimeUnit>) unit).localize(localToUse);
            }
        }
        for (final TimeFormat format : this.formats.values()) {
            if (format instanceof LocaleAware) {
                ((LocaleAware<TimeFormat>) format).localize(localToUse);
            }
        }
        this.sortedUnits = null;
    }

    public final void registerUnit(final ResourcesTimeUnit unit) {
        final UnitFormatter format = new UnitFormatter(unit, this.reference);
        // Clears the sorted cache so the next format call includes this unit.
        this.sortedUnits = null;
        this.formats.put(unit, format);
        if (unit instanceof LocaleAware) {
            ((LocaleAware<ResourcesTimeUnit>) unit).localize(this.locale);
        }
        format.setLocale(this.locale);
    }

    public String format(final Date offset) {
        final Instant now = Instant.now();
        long delta = offset.getTime() - now.toEpochMilli();
        // A zero difference becomes one millisecond, so the date counts as future rather than
        // past.
        if (delta == 0L) {
            delta = 1L;
        }
        final long absDelta = Math.abs(delta);
        List<app.util.timeago.TimeUnit> units = this.sortedUnits;
        if (units == null) {
            units = new ArrayList<>(this.formats.keySet());
            Collections.sort(units, Comparator$_CC.comparing(app.util.timeago.TimeUnit::getMillisPerUnit));
            units = Collections.unmodifiableList(units);
            this.sortedUnits = units;
        }
        final TimeDuration duration = new TimeDuration();
        for (int i = 0; i < units.size(); ++i) {
            final app.util.timeago.TimeUnit unit = units.get(i);
            final long millisPerUnit = Math.abs(unit.getMillisPerUnit());
            final long maxQuantity = Math.abs(unit.getMaxQuantity());
            final boolean isLastUnit = i == units.size() - 1;
            // A unit without an upper bound spans up to the next larger unit
            final long max = (0L != maxQuantity || isLastUnit) ? maxQuantity : (units.get(i + 1).getMillisPerUnit() / unit.getMillisPerUnit());
            // Example: a unit of 60,000 ms with no max, followed by one of 3,600,000 ms, gets max
            // 60. A delta of 90,000 ms passes, since 60 × 60,000 > 90,000, so that unit is chosen
            // unless a smaller one matched first. The last unit is taken whatever the size.
            if (max * millisPerUnit > absDelta || isLastUnit) {
                duration.unit = unit;
                // The distance is under one whole unit, so it reports a single unit carrying the
                // delta's sign and no remainder.
                if (millisPerUnit > absDelta) {
                    duration.quantity = 0L > delta ? -1L : 1L;
                    duration.delta = 0L;
                } else {
                    // Division truncates toward zero, so -90,000 ms over 60,000 gives -1, and the
                    // remainder of -30,000 is kept in delta.
                    final long quantity = delta / millisPerUnit;
                    duration.quantity = quantity;
                    Long.signum(quantity);
                    duration.delta = delta - quantity * millisPerUnit;
                }
                break;
            }
        }
        final app.util.timeago.TimeUnit resultUnit = duration.unit;
        final TimeFormat format = (resultUnit != null && this.formats.get(resultUnit) != null) ? this.formats.get(resultUnit) : null;
        return format.decorate(duration, format.formatDuration(duration));
    }

    @Override
    public String toString() {
        return "PrettyTime [reference=null, locale=" + this.locale + "]";
    }
}
