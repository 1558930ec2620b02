/*
 * Groups date helpers for the datetime package. They format epoch milliseconds as a fixed-width
 * timestamp, check values against the CalendarFields min and max tables, give month lengths with
 * leap years, test digits, pad with zeros and render a BigDecimal without an exponent. The private
 * helpers are reached through static wrappers that take an instance, which is how DateTimeParser
 * calls isDigit via CalendarFields.Companion. Time zones come from CalendarFields.
 */
package pelmeNo.model.unmarshall.datetime;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public final class XmlDateTimeFormatter {
   private XmlDateTimeFormatter() {}

   /**
    * Reads the calendar fields in the default zone and writes each one as fixed-position digits
    * into a 20-character buffer; the month is shifted from the 0-based value that Calendar uses.
    */
   public final String format(long time) {
      Calendar calendar = Calendar.getInstance(this.getDefaultZone());
      calendar.setTimeInMillis(time);
      char[] value = new char[20];
      int year = calendar.get(Calendar.YEAR);
      // Each year digit comes from division, so a year of 10000 or more gives a first quotient
      // above 9, which toDigit turns into a space.
      value[0] = this.toDigit(year / 1000);
      value[1] = this.toDigit(year % 1000 / 100);
      value[2] = this.toDigit(year % 100 / 10);
      value[3] = this.toDigit(year % 10);
      value[4] = '-';
      int month = calendar.get(Calendar.MONTH) + 1;
      value[5] = this.toDigit(month / 10);
      value[6] = this.toDigit(month % 10);
      value[7] = '-';
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      value[8] = this.toDigit(day / 10);
      value[9] = this.toDigit(day % 10);
      value[10] = 'T';
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      value[11] = this.toDigit(hour / 10);
      value[12] = this.toDigit(hour % 10);
      value[13] = ':';
      int minute = calendar.get(Calendar.MINUTE);
      value[14] = this.toDigit(minute / 10);
      value[15] = this.toDigit(minute % 10);
      value[16] = ':';
      int second = calendar.get(Calendar.SECOND);
      value[17] = this.toDigit(second / 10);
      value[18] = this.toDigit(second % 10);
      value[19] = 'Z';
      return new String(value, 0, 20);
   }


   private final char toDigit(int value) {
      // Values outside 0..9 become a space instead of throwing.
      return 0 <= value ? (value < 10 ? (char) ('0' + value) : ' ') : ' ';
   }

   @NotNull
   public final TimeZone getUtcZone() {
      return CalendarFields.getUtcZone();
   }

   @NotNull
   public final TimeZone getDefaultZone() {
      return CalendarFields.getDefaultZone();
   }
   
   private final void checkField(int index, int value) {
      boolean valid;
      check: {
         // A value passes when it lies within the min and max for that field index;
         // Integer.MIN_VALUE skips the lower bound but is still compared against the upper one.
         if (value >= CalendarFields.getMinValues()[index] || value == Integer.MIN_VALUE) {
            if (value <= CalendarFields.getMaxValues()[index]) {
               valid = true;
               break check;
            }
         }

         valid = false;
      }

      if (!valid) {
         String message = "Invalid value " + value + " for " + CalendarFields.getFieldNames()[index] + " field.";
         throw new IllegalArgumentException(message);
      }
   }

   private final int lengthOfMonth(int year, int month) {
      // February follows the Gregorian rule: 2000 divides by 400 and gets 29, 1900 divides by 100
      // but not 400 and gets 28, and 1996 divides by 4 and gets 29. Other months read the table at
      // that index, so month must be 1 to 12.
      return month != 2 ? MonthLengths.INSTANCE.getDaysPerMonth()[month] : (year % 400 != 0 && (year % 100 == 0 || year % 4 != 0) ? MonthLengths.INSTANCE.getDaysPerMonth()[2] : 29);
   }

 
   private final boolean isDigit(char c) {
      // ':' is the character right after '9', so this accepts exactly '0' through '9'.
      return '0' <= c ? c < ':' : false;
   }

   /**
    * Zeros are added only up to length, and longer strings are appended whole: value 7 with length
    * 3 gives "007", and 1234 with length 2 gives "1234".
    */
   private final void appendPadded(@NotNull StringBuffer buffer, int value, int length) {
      String s = String.valueOf(value);
      for(int i = s.length(); i < length; ++i) {
         buffer.append('0');
      }

      buffer.append(s);
   }

   /**
    * Places the point scale characters from the right of the unscaled digits: 12345 with scale 2
    * gives "123.45", with scale 5 gives "0.12345", and with scale 7 gives pointPos -2 and
    * "0.0012345".
    */
   private final String toPlainString(BigDecimal bd) {
      String unscaledValue = bd.unscaledValue().toString();
      int pointPos = bd.scale();
      if (pointPos == 0) {
         return unscaledValue;
      } else {
         StringBuffer buf = null;
         pointPos = unscaledValue.length() - pointPos;
         if (pointPos == 0) {
            return "0." + unscaledValue;
         } else {
            if (pointPos > 0) {
               buf = new StringBuffer(unscaledValue);
               buf.insert(pointPos, '.');
            } else {
               buf = new StringBuffer(3 - pointPos + unscaledValue.length());
               buf.append("0.");

               for(int i = 0; i < -pointPos; ++i) {
                  buf.append('0');
               }

               buf.append(unscaledValue);
            }

            return buf.toString();
         }
      }
   }

   /**
    * These static wrappers let other classes call the private helpers on any given instance.
    */
   public static final void checkField(XmlDateTimeFormatter formatter, int index, int value) {
      formatter.checkField(index, value);
   }

   public static final int lengthOfMonth(XmlDateTimeFormatter formatter, int year, int month) {
      return formatter.lengthOfMonth(year, month);
   }

   public static final boolean isDigit(XmlDateTimeFormatter formatter, char c) {
      return formatter.isDigit(c);
   }

   public static final void appendPadded(XmlDateTimeFormatter formatter, @NotNull StringBuffer buffer, int value, int length) {
      formatter.appendPadded(buffer, value, length);
   }

   public static final String toPlainString(XmlDateTimeFormatter formatter, BigDecimal bd) {
      return formatter.toPlainString(bd);
   }

   /**
    * The constructor taking a DefaultConstructorMarker only delegates to the private one.
    */
   public XmlDateTimeFormatter(DefaultConstructorMarker marker) {
      this();
   }
}
