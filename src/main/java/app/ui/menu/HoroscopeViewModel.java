/*
 * Keeps the horoscope updater for the menu screen in a ViewModel, so it survives configuration
 * changes such as rotation.
 */
package app.ui.menu;

import androidx.lifecycle.ViewModel;

import app.data.HoroscopeUpdater;

public final class HoroscopeViewModel extends ViewModel {
    public final HoroscopeUpdater horoscopeUpdater;

    public HoroscopeViewModel(HoroscopeUpdater horoscopeUpdater) {
        super();
        this.horoscopeUpdater = horoscopeUpdater;
    }
}
