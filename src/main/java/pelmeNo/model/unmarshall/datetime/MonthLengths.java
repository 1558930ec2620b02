/*
 * Holds a shared table of days per month, indexed 1 to 12 with an unused slot 0; February holds
 * the non-leap 28.
 */
package pelmeNo.model.unmarshall.datetime;

import org.jetbrains.annotations.NotNull;

final class MonthLengths {
    public static final MonthLengths INSTANCE = new MonthLengths();

    @NotNull
    private static final int[] daysPerMonth = new int[]{0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    @NotNull
    public final int[] getDaysPerMonth() {
        return daysPerMonth;
    }

    private MonthLengths() {
    }
}
