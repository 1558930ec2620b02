/*
 * Parses a date-time string against a format pattern and stores each parsed part into a
 * CalendarFields object through its static setters. parse walks the format with one cursor and the
 * value with another. Literal format characters must match the next value character, and
 * %-directives call digit readers that advance the value cursor. The end sentinel from peekChar
 * stops the digit loops, while nextChar and expect reject running out of input. parse also fails
 * if value characters remain once the format is used up, and errors are raised as
 * IllegalArgumentException carrying the whole input.
 */
package pelmeNo.model.unmarshall.datetime;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

final class DateTimeParser {
    
    final CalendarFields target;
    private final String format;
    private final String value;
    /**
     * formatPos and valuePos are cursors into format and value; each only moves forward.
     */
    private int formatPos;
    private int valuePos;

    private final int formatLength;
    private final int valueLength;

    public DateTimeParser(CalendarFields target, @NotNull String format,
                          @NotNull String value) {
        this.target = target;
        Intrinsics.checkNotNullParameter(format,"format");
        Intrinsics.checkNotNullParameter(value,"value");
        this.format = format;
        this.value = value;
        formatLength = this.format.length();
        valueLength = this.value.length();
    }

    public final void parse() {
        while (formatPos < formatLength) {
            char c = format.charAt(formatPos++);
            if (c != '%') {
                this.expect(c);
            } else {
                c = format.charAt(formatPos++);
                // The recognised directives are Y, M, D, h, m, s and z; any other letter after %
                // raises InternalError rather than IllegalArgumentException.
                if (c == 'Y') {
                    parseYear();
                } else {
                    if (c == 'M') {
                        CalendarFields.setMonth(target, parseTwoDigits());
                    } else if (c == 'D') {
                        CalendarFields.setDay(target, parseTwoDigits());
                    } else if (c == 'h') {
                        CalendarFields.setHour(target, parseTwoDigits());
                    } else if (c == 'm') {
                        CalendarFields.setMinute(target, parseTwoDigits());
                    } else if (c == 's') {
                    	CalendarFields.setSecond(this.target, parseTwoDigits());
                        // The fraction is optional, so "05.25" sets second 5 and fraction 0.25,
                        // while "05" sets only the second.
                        if (this.peekChar() == '.') {
                        	CalendarFields.setFractionalSecond(target, parseFraction());
                        }
                    } else {
                        if (c != 'z') {
                            throw new InternalError();
                        }

                        // The zone is optional: if the next character is neither Z nor a sign,
                        // nothing is consumed and no timezone is set.
                        c = this.peekChar();
                        if (c == 'Z') {
                            valuePos++;
                            CalendarFields.setTimezone(target, 0);
                        } else if (c == '+' || c == '-') {
                            valuePos += 1;
                            int h = parseTwoDigits();
                            expect(':');
                            int m = parseTwoDigits();
                            // The offset is stored in minutes with the sign applied to the sum, so
                            // "-05:30" gives (5*60+30)*-1 = -330, and "Z" gives 0.
                            CalendarFields.setTimezone(target, (h * 60 + m) * (c == '+' ? 1 : -1));
                        }
                    }
                }
            }
        }

        // Trailing input not covered by the format is rejected here.
        if (valuePos != valueLength) {
            throw new IllegalArgumentException(value);
        }
    }

    private final char peekChar() {
        return this.valuePos == this.valueLength ? '\uffff' : this.value.charAt(this.valuePos);
    }

    private final char nextChar() {
        if (this.valuePos == this.valueLength) {
            throw new IllegalArgumentException(this.value);
        } else {
            return this.value.charAt(this.valuePos++);
        }
    }

    private final void expect(char c) {
        if (nextChar() != c) {
            throw new IllegalArgumentException(value);
        }
    }
    private final void parseYear() {
        var startIndex = valuePos;
        var negative = 0;
        if (peekChar() == '-') {
            valuePos += 1;
            negative = 1;
        }

        while (XmlDateTimeFormatter.isDigit(CalendarFields.Companion, peekChar())) {
            valuePos += 1;
        }

        // The digit count excludes a leading minus: "-0044" gives 5 - 1 = 4 digits, which passes,
        // and parses to -44.
        var digits = valuePos - startIndex - negative;

        if (digits < 4) {
            throw new IllegalArgumentException(value);
        }

        String yearString = value.substring(startIndex, valuePos);

        // Nine or fewer digits always fit in an int; ten or more could overflow, so they go to a
        // BigInteger.
        if (digits < 10) {
            CalendarFields.setYear(target, Integer.parseInt(yearString));
        } else {
            CalendarFields.setLargeYear(target, new BigInteger(yearString));
        }
    }

    private final int parseTwoDigits() {
        var start = valuePos;
        // The loop stops after exactly two digits even if more follow, so "123" yields 12 and
        // leaves "3" for the next format step; a single digit throws.
        while (XmlDateTimeFormatter.isDigit(CalendarFields.Companion, peekChar()) && valuePos - start < 2) {
            valuePos += 1;
        }
        if (valuePos - start < 2) {
            throw new IllegalArgumentException(value);
        }
        return Integer.parseInt(value.substring(start, valuePos));
    }

    private final BigDecimal parseFraction() {
        int start = this.valuePos;
        if (this.peekChar() != '.') {
            throw new IllegalArgumentException(this.value);
        }

        this.valuePos++;

        while (XmlDateTimeFormatter.isDigit(CalendarFields.Companion, this.peekChar())) {
            ++this.valuePos;
        }

        // The substring keeps the leading '.', which BigDecimal accepts, so ".25" becomes 0.25; a
        // lone "." makes BigDecimal throw NumberFormatException.
        return new BigDecimal(this.value.substring(start, this.valuePos));
    }
}
