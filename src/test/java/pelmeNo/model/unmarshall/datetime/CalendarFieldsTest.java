/*
 * Tests CalendarFields.parse on ISO-8601 date-time text. It covers zone offsets and fractional
 * seconds, the round trip through toString, the forms that are refused, and day limits per month
 * including leap years. Text without a zone is read as UTC.
 */
package pelmeNo.model.unmarshall.datetime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class CalendarFieldsTest {

    private static Date date(String text) {
        return CalendarFields.parse(text).toDate();
    }

    @Test
    public void zonesAndFractionsAreRead() {
        assertEquals(Date.from(Instant.parse("2024-05-01T10:00:00Z")), date("2024-05-01T10:00:00"));
        assertEquals(Date.from(Instant.parse("2024-05-01T10:00:00.250Z")), date("2024-05-01T10:00:00.25Z"));
        // The offset is undone to reach UTC: +02:00 turns 10:00 into 08:00, and -05:30 turns 10:00
        // into 15:30.
        assertEquals(Date.from(Instant.parse("2024-05-01T08:00:00Z")), date("2024-05-01T10:00:00+02:00"));
        assertEquals(Date.from(Instant.parse("2024-05-01T15:30:00Z")), date("2024-05-01T10:00:00-05:30"));
        // toString keeps the fraction and offset as written rather than converting to UTC.
        assertEquals("2024-05-01T10:00:00.25-05:30", CalendarFields.parse("2024-05-01T10:00:00.25-05:30").toString());
    }

    @Test
    public void malformedValuesAreRefused() {
        // Each text breaks one rule: no time, a two-digit year, a one-digit month, trailing text,
        // a dot without digits, hour 25, month 0, minute 60, and an offset beyond the accepted
        // range.
        for (String text : new String[]{"2024-05-01", "24-05-01T10:00:00Z", "2024-5-01T10:00:00Z",
                "2024-05-01T10:00:00Zjunk", "2024-05-01T10:00:00.Z", "2024-05-01T25:00:00Z",
                "2024-00-01T10:00:00Z", "2024-05-01T10:60:00Z", "2024-05-01T10:00:00+15:00"}) {
            assertThrows(IllegalArgumentException.class, () -> CalendarFields.parse(text), text);
        }
    }

    @Test
    public void theDayIsCheckedAgainstTheLengthOfItsMonth() {
        assertEquals(Date.from(Instant.parse("2024-02-29T00:00:00Z")), date("2024-02-29T00:00:00Z"));
        // 2000 is a leap year because it divides by 400. 1900 divides by 100 but not 400, so its
        // 29 February is refused.
        assertEquals(Date.from(Instant.parse("2000-02-29T00:00:00Z")), date("2000-02-29T00:00:00Z"));
        assertThrows(IllegalArgumentException.class, () -> CalendarFields.parse("2023-02-29T00:00:00Z"));
        assertThrows(IllegalArgumentException.class, () -> CalendarFields.parse("1900-02-29T00:00:00Z"));
        assertThrows(IllegalArgumentException.class, () -> CalendarFields.parse("2024-04-31T00:00:00Z"));
    }
}
