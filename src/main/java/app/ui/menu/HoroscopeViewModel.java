package app.ui.menu;

import androidx.lifecycle.c0_2;

import horoscope.HoroscopeUpdater;

public final class HoroscopeViewModel extends c0_2 {
    public final HoroscopeUpdater horoscopeUpdater;

    /**
     * Only holds the updater; the view model adds no logic of its own.
     */
    public HoroscopeViewModel(HoroscopeUpdater horoscopeUpdater) {
        super();
        this.horoscopeUpdater = horoscopeUpdater;
    }
}
