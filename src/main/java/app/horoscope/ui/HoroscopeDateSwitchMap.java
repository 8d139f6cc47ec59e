/*
 * Maps each HoroscopeDate constant's ordinal to a switch case number: YESTERDAY 1, TODAY 2,
 * TOMORROW 3. The static initializer fills two identical tables this way.
 */
package app.horoscope.ui;

import com.welvonix.model.HoroscopeDate;

/**
 * Ordinal lookup tables used to switch over {@link HoroscopeDate}.
 */
public final class HoroscopeDateSwitchMap {
    /**
     * The table is sized to the enum's length, so any other constant keeps the entry 0 and matches
     * none of the three cases.
     */
    public static final int[] horoscopeDateOrdinals = new int[HoroscopeDate.values().length];
    public static final int[] horoscopeDateOrdinalsCopy;

    static {
        HoroscopeDate yesterday = HoroscopeDate.YESTERDAY;
        horoscopeDateOrdinals[yesterday.ordinal()] = 1;
        HoroscopeDate today = HoroscopeDate.TODAY;
        horoscopeDateOrdinals[today.ordinal()] = 2;
        HoroscopeDate tomorrow = HoroscopeDate.TOMORROW;
        horoscopeDateOrdinals[tomorrow.ordinal()] = 3;
        horoscopeDateOrdinalsCopy = new int[HoroscopeDate.values().length];
        horoscopeDateOrdinalsCopy[yesterday.ordinal()] = 1;
        horoscopeDateOrdinalsCopy[today.ordinal()] = 2;
        horoscopeDateOrdinalsCopy[tomorrow.ordinal()] = 3;
    }
}
