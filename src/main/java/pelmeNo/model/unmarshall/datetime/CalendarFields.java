/*
 * Holds the parsed fields of an XML Schema dateTime in an int array indexed by the YEAR to
 * TIMEZONE constants. It adds a BigInteger year and a BigDecimal fraction of a second when those
 * are present. parse runs DateTimeParser over the trimmed text with FORMAT, and the package-level
 * setters store the values; each int setter first passes its value through
 * XmlDateTimeFormatter.checkField. After parsing, the day is checked against the month length.
 * toDate turns the fields into an instant, and toString writes them back in dateTime form, so a
 * value read by Simple can be written out again.
 */
package pelmeNo.model.unmarshall.datetime;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Root;

/**
 * The fields of an XML Schema dateTime, such as 2024-05-01T10:00:30.5+02:00. Integer.MIN_VALUE
 * marks a field that is not set; a value without a zone is UTC. Simple reads it through
 * DateTimeStrategy; the Root annotation keeps Simple from mapping its fields.
 */
@Root
public final class CalendarFields {
    public static final XmlDateTimeFormatter Companion = new XmlDateTimeFormatter(null);

    private static final String FORMAT = "%Y-%M-%DT%h:%m:%s%z";
    /**
     * Integer.MIN_VALUE lies below every entry of minValues, including the year's
     * -Integer.MAX_VALUE, so it cannot clash with a stored field value.
     */
    private static final int NOT_SET = Integer.MIN_VALUE;
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final int TIMEZONE = 6;
    private static final String[] fieldNames = {"year", "month", "day", "hour", "minute", "second", "timezone"};
    /**
     * Offset bounds are plus or minus 14 hours, held in minutes: -840 to 840.
     */
    private static final int[] minValues = {-Integer.MAX_VALUE, 1, 1, 0, 0, 0, -14 * 60};
    private static final int[] maxValues = {Integer.MAX_VALUE, 12, 31, 23, 59, 59, 14 * 60};
    private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");

    private final int[] fields = {NOT_SET, NOT_SET, NOT_SET, NOT_SET, NOT_SET, NOT_SET, NOT_SET};
    private BigInteger largeYear;
    private BigDecimal fractionalSecond;

    private CalendarFields() {
    }

    /**
     * Reads an XML Schema dateTime; a malformed value or a day past the end of its month throws
     * IllegalArgumentException.
     */
    public static CalendarFields parse(@NotNull String text) {
        CalendarFields result = new CalendarFields();
        new DateTimeParser(result, FORMAT, text.trim()).parse();
        // The day is checked against the month only for int years; with a large year the day keeps
        // just its range check. lengthOfMonth is given the year as well as the month.
        if (result.largeYear == null && result.fields[DAY] > XmlDateTimeFormatter.lengthOfMonth(Companion, result.fields[YEAR], result.fields[MONTH])) {
            throw new IllegalArgumentException("Invalid value " + result.fields[DAY] + " for day field in " + text);
        }
        return result;
    }

    static void setYear(CalendarFields target, int value) {
        set(target, YEAR, value);
    }

    /**
     * When set, this year replaces fields[YEAR] in toString and makes toDate throw.
     */
    static void setLargeYear(CalendarFields target, BigInteger value) {
        target.largeYear = value;
    }

    static void setMonth(CalendarFields target, int value) {
        set(target, MONTH, value);
    }

    static void setDay(CalendarFields target, int value) {
        set(target, DAY, value);
    }

    static void setHour(CalendarFields target, int value) {
        set(target, HOUR, value);
    }

    static void setMinute(CalendarFields target, int value) {
        set(target, MINUTE, value);
    }

    static void setSecond(CalendarFields target, int value) {
        set(target, SECOND, value);
    }

    static void setFractionalSecond(CalendarFields target, BigDecimal value) {
        target.fractionalSecond = value;
    }

    /**
     * The zone offset in minutes.
     */
    static void setTimezone(CalendarFields target, int value) {
        set(target, TIMEZONE, value);
    }

    /**
     * The check runs before the store, so if it throws, the field keeps its previous value.
     */
    private static void set(CalendarFields target, int index, int value) {
        XmlDateTimeFormatter.checkField(Companion, index, value);
        target.fields[index] = value;
    }

    static int[] getMinValues() {
        return minValues;
    }

    static int[] getMaxValues() {
        return maxValues;
    }

    static String[] getFieldNames() {
        return fieldNames;
    }

    @NotNull
    static TimeZone getUtcZone() {
        return utcZone;
    }

    /**
     * The zone of a value that has none.
     */
    @NotNull
    static TimeZone getDefaultZone() {
        // This is the same zone as getUtcZone, and its raw offset of 0 makes toDate read a value
        // without a zone as UTC.
        return utcZone;
    }

    /**
     * The instant; years beyond an int are not supported.
     */
    public Date toDate() {
        if (largeYear != null) {
            throw new IllegalArgumentException("Year out of range: " + largeYear);
        }
        // movePointRight(9) turns the fraction into nanoseconds: 0.5 becomes 500000000. intValue
        // drops any digits past the ninth.
        int nanos = fractionalSecond == null ? 0 : fractionalSecond.movePointRight(9).intValue();
        // Offsets are kept in minutes and turned into seconds for ZoneOffset: +02:00 is 120
        // minutes, which gives 7200 s.
        int zone = fields[TIMEZONE] == NOT_SET ? getDefaultZone().getRawOffset() / 60000 : fields[TIMEZONE];
        return Date.from(OffsetDateTime.of(fields[YEAR], fields[MONTH], fields[DAY], fields[HOUR], fields[MINUTE],
                fields[SECOND], nanos, ZoneOffset.ofTotalSeconds(zone * 60)).toInstant());
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if (largeYear != null) {
            buffer.append(largeYear);
        } else {
            XmlDateTimeFormatter.appendPadded(Companion, buffer, fields[YEAR], 4);
        }
        buffer.append('-');
        XmlDateTimeFormatter.appendPadded(Companion, buffer, fields[MONTH], 2);
        buffer.append('-');
        XmlDateTimeFormatter.appendPadded(Companion, buffer, fields[DAY], 2);
        buffer.append('T');
        XmlDateTimeFormatter.appendPadded(Companion, buffer, fields[HOUR], 2);
        buffer.append(':');
        XmlDateTimeFormatter.appendPadded(Companion, buffer, fields[MINUTE], 2);
        buffer.append(':');
        XmlDateTimeFormatter.appendPadded(Companion, buffer, fields[SECOND], 2);
        if (fractionalSecond != null) {
            // "0.5" is written as ".5"
            buffer.append(XmlDateTimeFormatter.toPlainString(Companion, fractionalSecond).substring(1));
        }
        int zone = fields[TIMEZONE];
        // An offset of 0 is written as Z, so both +00:00 and Z come out as Z, and an unset zone
        // writes nothing. For example, -330 writes -05:30, since 330 / 60 = 5 and 330 % 60 = 30.
        if (zone == 0) {
            buffer.append('Z');
        } else if (zone != NOT_SET) {
            buffer.append(zone < 0 ? '-' : '+');
            XmlDateTimeFormatter.appendPadded(Companion, buffer, Math.abs(zone) / 60, 2);
            buffer.append(':');
            XmlDateTimeFormatter.appendPadded(Companion, buffer, Math.abs(zone) % 60, 2);
        }
        return buffer.toString();
    }
}
