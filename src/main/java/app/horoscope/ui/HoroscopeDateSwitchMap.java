package app.horoscope.ui;

import com.welvonix.model.HoroscopeDate;

/**
 * Ordinal lookup tables used to switch over {@link HoroscopeDate}.
 */
public final class HoroscopeDateSwitchMap {
    /**
     * The arrays are indexed by ordinal() and filled at class load, so reordering the enum
     * constants keeps the mapping. Any constant other than these three maps to 0.
     */
    public static final int[] $SwitchMap$com$welvonix$model$HoroscopeDate = new int[HoroscopeDate.values().length];
    /**
     * This is a second table with the same contents as the first.
     */
    public static final int[] $SwitchMap$com$welvonix$model$HoroscopeDate$;

    static {
        HoroscopeDate yesterday = HoroscopeDate.YESTERDAY;
        $SwitchMap$com$welvonix$model$HoroscopeDate[yesterday.ordinal()] = 1;
        HoroscopeDate today = HoroscopeDate.TODAY;
        $SwitchMap$com$welvonix$model$HoroscopeDate[today.ordinal()] = 2;
        HoroscopeDate tomorrow = HoroscopeDate.TOMORROW;
        $SwitchMap$com$welvonix$model$HoroscopeDate[tomorrow.ordinal()] = 3;
        $SwitchMap$com$welvonix$model$HoroscopeDate$ = new int[HoroscopeDate.values().length];
        $SwitchMap$com$welvonix$model$HoroscopeDate$[yesterday.ordinal()] = 1;
        $SwitchMap$com$welvonix$model$HoroscopeDate$[today.ordinal()] = 2;
        $SwitchMap$com$welvonix$model$HoroscopeDate$[tomorrow.ordinal()] = 3;
    }
}
