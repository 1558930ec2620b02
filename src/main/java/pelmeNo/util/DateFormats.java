package pelmeNo.util;

import java.text.DateFormat;

import pelmeNo.model.unmarshall.datetime.CalendarFields;

public final class DateFormats {
    public static final DateFormats INSTANCE = new DateFormats();

    /**
     * One formatter for the whole program. DateFormat is not synchronized, so use it from one
     * thread at a time.
     */
    private static final DateFormat dateFormat;

    static {
        DateFormat format = DateFormat.getDateTimeInstance();
        // Dates print in UTC, not the local zone, with the default locale's style.
        format.setTimeZone(CalendarFields.Companion.getUtcZone());
        dateFormat = format;
    }

    private DateFormats() {
    }

    public final DateFormat getDateFormat() {
        return dateFormat;
    }
}
